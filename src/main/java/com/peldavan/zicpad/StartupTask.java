package com.peldavan.zicpad;

/**
 * Shows the main window on the event dispatch thread. Showing it fires windowOpened, where
 * ZicPad.formWindowOpened reads the settings, checks the licence and builds the table and menus.
 */
final class StartupTask implements Runnable {

    private ZicPad mainForm;

    StartupTask(ZicPad mainForm) {
        this.mainForm = mainForm;
    }

    @Override
    public final void run() {
        mainForm.setVisible(true);
    }
}
