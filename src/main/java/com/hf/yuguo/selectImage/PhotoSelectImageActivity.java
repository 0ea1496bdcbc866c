/*
 * Lists the path of every image in the media store, toggles a path on each tap, and on 完成 hands
 * the picks over through the shared SelectedPhotos.paths list. onCreate fixes maxCount once, from
 * the intent extra minus the photos already chosen, and calls loadPhotos before building the
 * adapter, because the adapter reads the photos list directly. The grid dims the chosen
 * thumbnails, and the done button shows the running count.
 */
package com.hf.yuguo.selectImage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.photo.SelectedPhotos;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the phone's gallery. 完成 appends the chosen file paths to
 * SelectedPhotos.paths and returns RESULT_OK. At most EXTRA_MAX_COUNT photos (default 6) in all,
 * counting those already in SelectedPhotos.paths.
 */
public class PhotoSelectImageActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Intent extra key for the overall cap on photos, counting those already in
     * SelectedPhotos.paths.
     */
    public static final String EXTRA_MAX_COUNT = "maxCount";

    private final List<String> photos = new ArrayList<String>();
    /**
     * Paths picked during this visit only. They reach SelectedPhotos.paths only on 完成, so leaving
     * with the back key adds nothing to that list.
     */
    private final List<String> chosen = new ArrayList<String>();
    private int maxCount;
    private PhotoAdapter adapter;
    private Button doneButton;
    private ToastHelper toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_select_image);
        toaster = new ToastHelper(this);
        // Example: an extra of 6 with 2 photos already chosen gives maxCount 4. If 6 or more are
        // already chosen, maxCount is zero or negative, and every tap on an unchosen photo shows
        // the limit toast instead.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 6) - SelectedPhotos.paths.size();
        loadPhotos();
        // Each thumbnail's height is the first value from ScreenUtils.getScreenSize divided by
        // three.
        adapter = new PhotoAdapter(ScreenUtils.getScreenSize(this)[0] / 3);
        GridView grid = (GridView) findViewById(R.id.photo_select_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        doneButton = (Button) findViewById(R.id.photo_select_done);
        doneButton.setOnClickListener(this);
        // Sets the first label, 完成(0/maxCount), before anything is picked.
        updateDoneButton();
    }

    /** Every picture on the phone, newest first. */
    private void loadPhotos() {
        // Only the file path column is requested, so getString(0) below reads that path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            photos.add(cursor.getString(0));
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // remove returns true when the path was already chosen, so one call both unticks it and
        // picks the branch. Only a new pick is checked against the cap. Example: with maxCount 2
        // and two photos chosen, tapping a chosen one drops the count to 1, while tapping a new
        // one shows the toast and changes nothing.
        if (!chosen.remove(path)) {
            if (chosen.size() >= maxCount) {
                toaster.show("最多选择" + maxCount + "张图片哦");
                return;
            }
            chosen.add(path);
        }
        // Rebinds every thumbnail so that the dimming follows chosen.
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    @Override
    public void onClick(View v) {
        // Appends rather than replaces, which matches maxCount having subtracted the paths already
        // in the list.
        SelectedPhotos.paths.addAll(chosen);
        setResult(RESULT_OK);
        finish();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + chosen.size() + "/" + maxCount + ")");
    }

    /** Square thumbnails; chosen ones are dimmed. */
    class PhotoAdapter extends BaseAdapter {
        /**
         * Thumbnail height in pixels, computed once in onCreate.
         */
        private final int size;

        PhotoAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PhotoSelectImageActivity.this);
                // The width fills the grid column and the height is fixed to size.
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = photos.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
            // The alpha is set on every bind, so a recycled view never keeps the dimming of the
            // photo it showed before.
            imageView.setAlpha(chosen.contains(path) ? 0.4f : 1f);
            return imageView;
        }
    }
}
