/*
 * A deferred task that makes the chat fragment's layout manager stack from the end when the page
 * is filled with items, and turns that off otherwise.
 */
package com.dorrotro.android.ui.fragment;

class StackFromEndRunnable implements Runnable {
    final ChatFragment chatFragment;
    final boolean isPageFilledWithItems;

    StackFromEndRunnable(ChatFragment value, boolean isPageFilledWithItems) {
        this.chatFragment = value;
        this.isPageFilledWithItems = isPageFilledWithItems;
    }


    @Override
    public void run() {
        chatFragment.layoutManager.setStackFromEnd(isPageFilledWithItems);
    }
}
