/*
 * Starts the stars animation when the vote dialog shows, so it begins only once the dialog is on
 * screen.
 */
package com.valritix.exaam;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

class ShowAnimationListener implements DialogInterface.OnShowListener {

    final VoteDialogListener voteDialogListener;
    final AnimationDrawable animation;

    ShowAnimationListener(VoteDialogListener listener, AnimationDrawable animation) {
        this.voteDialogListener = listener;
        this.animation = animation;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        animation.start();
    }

}
