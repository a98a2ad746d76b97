/*
 * Runnable that passes its stored channel model to applyChannel on the actions object when run, so
 * that call can be handed to anything that runs a Runnable.
 */
package de.talnolor.ui.notification.viewmodel;

class ChannelLoadTask implements Runnable
{
    final PushChannelActions actions;
    final PushChannelViewModel model;
    
    ChannelLoadTask(final PushChannelActions actions, final PushChannelViewModel model) {
        this.actions = actions;
        this.model = model;
    }
    
    @Override
    public void run() {
        this.actions.applyChannel(this.model);
    }
}
