package de.talnolor.ui.login;

/**
 * Runs the login of the login screen on a worker thread.
 */
class LoginTask implements Runnable {

    final LoginScreen screen;
    private final String username;
    private final String password;

    LoginTask(LoginScreen screen, String username, String password) {
        this.screen = screen;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        screen.authenticate(username, password);
    }
}
