// Stand-in for EasyPhotos' album screen: lists the device's images (and videos when asked) from the media store
// in a grid, lets the user pick up to the requested count and returns them as Photo items and paths.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One flat grid of all listed items with an OK button stands in for the library's album screen, so
 * there are no album folders, no camera tile and no preview page.
 */
public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_COUNT = "easyPhotosCount";
    public static final String EXTRA_GIF = "easyPhotosGif";
    public static final String EXTRA_VIDEO = "easyPhotosVideo";

    private final List<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> chosen = new ArrayList<>();
    private int count;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getIntent().getBooleanExtra(EXTRA_GIF, false));
        if (getIntent().getBooleanExtra(EXTRA_VIDEO, false)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithChoice();
            }
        });
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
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
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(EasyPhotosActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Photo photo = photos.get(position);
                String source = photo.path != null ? photo.path : photo.uri.toString();
                if (EasyPhotos.getImageEngine() != null && "image/gif".equals(photo.type)) {
                    EasyPhotos.getImageEngine().loadGifAsBitmap(EasyPhotosActivity.this, source, view);
                } else if (EasyPhotos.getImageEngine() != null) {
                    EasyPhotos.getImageEngine().loadPhoto(EasyPhotosActivity.this, source, view);
                } else {
                    view.setImageURI(photo.uri);
                }
                view.setAlpha(chosen.contains(photo) ? 0.5f : 1f);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Photo photo = photos.get(position);
                if (chosen.remove(photo)) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (chosen.size() < count) {
                    chosen.add(photo);
                }
                if (count == 1) {
                    finishWithChoice();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        root.setBackgroundColor(Color.BLACK);
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void query(Uri collection, boolean withGif) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        Cursor cursor = null;
        try {
            // No permission is asked for here: without storage access the query throws, the catch
            // leaves the grid empty and OK returns RESULT_CANCELED, while the library's screen
            // requests the permission before listing.
            cursor = getContentResolver().query(collection, columns, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String type = cursor.getString(3);
                if (!withGif && "image/gif".equals(type)) {
                    continue;
                }
                photos.add(new Photo(cursor.getString(1), ContentUris.withAppendedId(collection, cursor.getLong(0)),
                        cursor.getString(2), type, cursor.getLong(4)));
            }
        } catch (SecurityException e) {
            // without storage permission the list stays empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void finishWithChoice() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : chosen) {
            paths.add(photo.path);
        }
        Intent data = new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, chosen)
                .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
