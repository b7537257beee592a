/*
 * Builds and shows the rating dialog on each click. The dialog is untitled and non-cancelable,
 * with an animated stars image and a message naming the app. Its left button only closes it and
 * its right button opens the store page. The animation is started by the show listener, not here.
 */
package com.valritix.exaam;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class VoteDialogListener implements View.OnClickListener {

    final MainActivity activity;

    VoteDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back presses and outside touches do nothing; one of the two buttons
        // must close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_vote);
        TextView tvDialogContent = dialog.findViewById(R.id.tvDialogContent);
        Button btnLeft = dialog.findViewById(R.id.btnLeft);
        Button btnRight = dialog.findViewById(R.id.btnRight);
        ImageView ivStars = dialog.findViewById(R.id.ivStars);
        ivStars.setImageResource(R.drawable.stars_list);
        // setImageResource must run first so that getDrawable returns the stars drawable, and the
        // cast needs that resource to be an animation drawable.
        final AnimationDrawable animation = (AnimationDrawable) ivStars.getDrawable();
        dialog.setOnShowListener(new ShowAnimationListener(this, animation));
        // The vote_message format receives the app name as its only argument.
        String content = String.format(activity.getString(R.string.vote_message), activity.getString(R.string.app_name));
        tvDialogContent.setText(content);
        btnLeft.setOnClickListener(new VoteDismissListener(this, dialog));
        btnRight.setOnClickListener(new RateAppClickListener(this, dialog));
        dialog.show();
    }

}
