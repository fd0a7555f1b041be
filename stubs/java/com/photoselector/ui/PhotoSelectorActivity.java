// Small replacement for the photo selector library (not the library): picks photos from the
// device. It shows the recent photos (with a camera button first) or those of an album chosen
// from the list under the title; a tap picks or unpicks a photo, Preview pages through the
// picked ones, Done returns them as the Serializable list "photos". Paths passed in the string
// list "listUri" start out picked. A camera shot is saved in the app's files and returned at once.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photoselector.R;
import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.AlbumModel;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumListListener;
import unnamed.RecentListListener;

public class PhotoSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String RECENT_PHOTO = "\u6700\u8fd1\u7167\u7247";

    private static final int REQUEST_CAMERA = 1;

    private PhotoSelectorDomain domain;
    private AlbumAdapter albumAdapter;
    private PhotoSelectorAdapter photoAdapter;
    private TextView tvAlbum;
    private GridView gvPhotos;
    private ListView lvAlbums;
    private ProgressBar pbLoading;
    private Button btnBack;
    private Button btnOk;
    private Button btnPreview;
    private final ArrayList<PhotoModel> selected = new ArrayList<PhotoModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout title = new LinearLayout(this);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setBackgroundColor(Color.rgb(0x39, 0x3a, 0x3f));
        btnBack = addButton(title, R.string.photoselector_back);
        tvAlbum = new TextView(this);
        tvAlbum.setText(RECENT_PHOTO);
        tvAlbum.setTextColor(Color.WHITE);
        tvAlbum.setGravity(Gravity.CENTER);
        tvAlbum.setOnClickListener(this);
        title.addView(tvAlbum, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnOk = addButton(title, R.string.photoselector_done);
        root.addView(title);
        FrameLayout content = new FrameLayout(this);
        gvPhotos = new GridView(this);
        gvPhotos.setNumColumns(3);
        gvPhotos.setOnItemClickListener(this);
        content.addView(gvPhotos);
        lvAlbums = new ListView(this);
        lvAlbums.setBackgroundColor(Color.WHITE);
        lvAlbums.setVisibility(View.GONE);
        lvAlbums.setOnItemClickListener(this);
        content.addView(lvAlbums);
        pbLoading = new ProgressBar(this);
        content.addView(pbLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        btnPreview = addButton(root, R.string.photoselector_preview);
        setContentView(root);

        albumAdapter = new AlbumAdapter(this);
        lvAlbums.setAdapter(albumAdapter);
        photoAdapter = new PhotoSelectorAdapter(this);
        gvPhotos.setAdapter(photoAdapter);
        ArrayList<String> listUri = getIntent().getStringArrayListExtra("listUri");
        if (listUri != null) {
            for (String path : listUri) {
                if (!TextUtils.isEmpty(path)) {
                    selected.add(new PhotoModel(path));
                }
            }
        }
        updateButtons();
        domain = new PhotoSelectorDomain(getApplicationContext());
        domain.getReccent(new RecentListListener(this));
        domain.getAlbums(new AlbumListListener(this));
    }

    private Button addButton(LinearLayout parent, int textId) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    private void updateButtons() {
        btnOk.setText(getString(R.string.photoselector_done, selected.size()));
        btnPreview.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == tvAlbum) {
            lvAlbums.setVisibility(lvAlbums.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == btnOk) {
            Intent data = new Intent();
            data.putExtra("photos", selected);
            setResult(RESULT_OK, data);
            finish();
        } else if (v == btnPreview) {
            Intent intent = new Intent(this, BasePhotoPreviewActivity.class);
            intent.putExtra("photos", selected);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvAlbums) {
            AlbumModel album = albumAdapter.getItem(position);
            tvAlbum.setText(album.getName());
            lvAlbums.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            if (RECENT_PHOTO.equals(album.getName())) {
                domain.getReccent(new RecentListListener(this));
            } else {
                domain.getAlbum(album.getName(), new RecentListListener(this));
            }
            return;
        }
        PhotoModel photo = photoAdapter.getItem(position);
        if (TextUtils.isEmpty(photo.getOriginalPath())) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        photo.setChecked(!photo.isChecked());
        if (photo.isChecked()) {
            selected.add(photo);
        } else {
            selected.remove(photo);
        }
        photoAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || bitmap == null) {
            return;
        }
        File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        selected.add(new PhotoModel(file.getAbsolutePath()));
        onClick(btnOk);
    }

    /** Marks the shown photos that are picked and ends the loading state. */
    private void onPhotosShown() {
        for (PhotoModel photo : photoAdapter.getItems()) {
            photo.setChecked(selected.contains(photo));
        }
        photoAdapter.notifyDataSetChanged();
        pbLoading.setVisibility(View.GONE);
    }

    public static AlbumAdapter a(PhotoSelectorActivity activity) {
        return activity.albumAdapter;
    }

    public static TextView b(PhotoSelectorActivity activity) {
        return activity.tvAlbum;
    }

    public static PhotoSelectorAdapter c(PhotoSelectorActivity activity) {
        return activity.photoAdapter;
    }

    public static GridView d(PhotoSelectorActivity activity) {
        return activity.gvPhotos;
    }

    public static void e(PhotoSelectorActivity activity) {
        activity.onPhotosShown();
    }

    public interface OnLocalAlbumListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }

    public interface OnLocalReccentListener {
        void onPhotoLoaded(List<PhotoModel> photos);
    }
}
