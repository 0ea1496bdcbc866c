/*
 * Asks for confirmation before removing an image from the review image grid. Confirming hands this
 * listener, with its owner adapter and position, to ConfirmDeleteImageListener, while cancelling
 * does nothing.
 */
package com.hf.yuguo.user.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除图片的监听器
 */
class DeleteImageListener implements View.OnClickListener
{

    GoAssessImageAdapter owner;

    int position;

    DeleteImageListener(final GoAssessImageAdapter owner, final int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
        dialog.setTitle("确定删除该图片？");
        dialog.setPositiveButton("确定", new ConfirmDeleteImageListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

}
