/*
 * Runs when the user confirms an image deletion. It removes the image at the chosen position from
 * both the adapter's data and the shared SelectedPhotos path list. If the limit flag had hidden
 * the add-image tile, it appends the tile again. It then updates the count text and refreshes the
 * grid.
 */
package com.hf.yuguo.user.adapter;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hf.yuguo.R;
import com.hf.yuguo.photo.SelectedPhotos;
import com.hf.yuguo.user.GoAssessActivity;

import java.util.HashMap;

/**
 * 确认删除图片的监听器
 */
class ConfirmDeleteImageListener implements DialogInterface.OnClickListener
{
    DeleteImageListener parent;

    ConfirmDeleteImageListener(final DeleteImageListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Both lists are indexed by the same position, so this relies on imageData and
        // SelectedPhotos.paths holding the photos in the same order.
        parent.owner.imageData.remove(parent.position);
        SelectedPhotos.paths.remove(parent.position);
        // 图片已满时没有添加按钮，删除后重新加上
        if (GoAssessActivity.imageLimitReached)
        {
            Bitmap image = BitmapFactory.decodeResource(parent.owner.context.getResources(), R.drawable.go_add_image);
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("itemImage", image);
            parent.owner.imageData.add(data);
            GoAssessActivity.imageLimitReached = false;
        }
        // One is subtracted for the add-image tile at the end, so four entries show "3/6".
        parent.owner.countText.setText((parent.owner.imageData.size() - 1) + "/6");
        parent.owner.notifyDataSetChanged();
    }

}
