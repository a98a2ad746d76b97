/*
 * Runs one navigation step, given by an integer action code, against a ScreenBuilder. Codes 3, 4
 * and 8 must carry an argument and all other codes must not, and the two constructors enforce
 * this. execute uses the builder's host, return screen, params, parent builder and callback to
 * rebuild the screen stack or open another DialogScreen. It returns -1 for code 8 and -2 for the
 * other known codes, and throws on unknown ones.
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ticketing.dialog.DialogScreen;
import de.talnolor.ticketing.dialog.TicketListScreen;

public final class ScreenAction implements Action {
    int actionType = 0;
    String argument = null;

    /**
     * Rejects 3, 4 and 8, so those codes never run with a null argument.
     */
    ScreenAction(int actionCode) {
        if (actionCode == 4
                || actionCode == 3
                || actionCode == 8) {
            throw new IllegalArgumentException("action lacks argument");
        }
        this.actionType = actionCode;
    }

    ScreenAction(int actionCode, String arg) {
        if (actionCode == 4
                || actionCode == 3
                || actionCode == 8) {
            this.actionType = actionCode;
            this.argument = arg;
        } else {
            throw new IllegalArgumentException("action with needless argument");
        }
    }

    @Override
    public int execute(ScreenBuilder builder) {
        switch (actionType) {
            // Clears TicketState and replaces the stack with the nearest screen that is not a
            // dialog.
            case 1: {
                TalnolorFragment currentScreen = builder.getReturnScreen();
                // findNonDialogParent yields the nearest ancestor that is not a DialogScreen, or null.
                if (currentScreen instanceof DialogScreen) {
                    currentScreen = ((DialogScreen) currentScreen).findNonDialogParent();
                }
                TicketState.reset();
                builder.getHost().getScreenStack().replaceScreen(currentScreen, null, 9);
                return -2;
            }
            case 7: {
                // Goes back one subscreen level: the parent builder keeps its own return screen
                // and parent but takes this builder's params and callback. Without a parent
                // builder, only an error is shown.
                if (builder.getParentBuilder() != null) {
                    ScreenBuilder previous = builder.getParentBuilder();
                    previous.init(builder.getParams(), previous.getReturnScreen(), previous.getParentBuilder(), builder.getCallback());
                    previous.show();
                } else {
                    builder.showError("DialogError - already on top. Return-Screen not available.");
                }
                return -2;
            }
            case 3: {
                String msg = "Entering next screen " + argument;
                // Same return screen and parent builder, so the named screen stays at this level
                // instead of nesting.
                DialogScreen next = new DialogScreen(builder.getHost(), builder.getReturnScreen(),
                        argument, builder.getParams(), builder.getParentBuilder());
                next.showScreen(builder.getCallback());
                return -2;
            }
            case 6:
                // Inserts a fresh ticket dialog and adds a TicketMenuScreen above it.
                DialogScreen telList = TicketDialogs.createDialog(builder.getHost(), null, "ticket_dlg");
                builder.getHost().getScreenStack().insertScreen(telList, null, "ticket_dlg", 12);
                builder.getHost().getScreenStack().addScreen(
                        new TicketMenuScreen(builder.getHost(), telList), telList,
                        "ticket_dlg", 7);
                return -2;
            case 4: {
                // Like code 5, but shows the stored ticket whose id is the argument resolved
                // through the params.
                TalnolorFragment currentScreen = builder.getReturnScreen();
                if (currentScreen instanceof DialogScreen) {
                    currentScreen = ((DialogScreen) currentScreen).findNonDialogParent();
                }
                if (currentScreen != null) {
                    builder.getHost().getScreenStack().insertScreen(currentScreen, currentScreen, null, 9);
                }
                DialogScreen ticketDialog = TicketDialogs.createDialog(builder.getHost(), null, "ticket_dlg");
                builder.getHost().getScreenStack().insertScreen(ticketDialog, null, "ticket_dlg", 12);
                TicketListScreen ticketScreen = new TicketListScreen(builder.getHost(), ticketDialog);
                ticketScreen.showTicket(builder.getParams().resolve(argument));
                return -2;
            }
            case 5:
                // Re-inserts the nearest non-dialog screen if any, then a fresh ticket dialog,
                // then adds a TicketListScreen returning to that dialog.
                TalnolorFragment currentScreen = builder.getReturnScreen();
                if (currentScreen instanceof DialogScreen) {
                    currentScreen = ((DialogScreen) currentScreen).findNonDialogParent();
                }
                if (currentScreen != null) {
                    builder.getHost().getScreenStack().insertScreen(currentScreen, currentScreen, null, 9);
                }
                DialogScreen nextScreen = TicketDialogs.createDialog(builder.getHost(), null, "ticket_dlg");
                builder.getHost().getScreenStack().insertScreen(nextScreen, null,
                        "ticket_dlg", 12);
                builder.getHost().getScreenStack().addScreen(
                        new TicketListScreen(builder.getHost(), nextScreen), nextScreen,
                        "ticket_dlg", 7);
                return -2;
            case 8: {
                String msg = "Entering subscreen " + argument;
                // Passing this builder as the parent builder lets code 7 come back here, and it
                // makes setBackOption reject "main" and "exit".
                DialogScreen next = new DialogScreen(builder.getHost(), builder.getReturnScreen(), argument,
                        builder.getParams(), builder);
                next.showScreen(builder.getCallback());
                return -1;
            }
            default:
                throw new IllegalArgumentException("unknown action");
        }
    }
}
