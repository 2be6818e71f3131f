/*
 * Lets the user get a picture from the system camera or from the gallery, shrinks it, hands it to
 * the host activity and then replaces itself with the recognition screen. A tap on the image
 * button opens a two-item dialog, and each item starts an outside activity with its own request
 * code. onActivityResult uses that code to tell the two answers apart. The host must implement
 * TakePhotoFragmentCallback, which onAttach enforces. The bitmap and path fields are reset at the
 * start of each result, so they describe only the latest pick.
 */
package com.spark.leafrecognition.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.spark.leafrecognition.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utils.MyUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class TakePhotoFragment extends Fragment implements View.OnClickListener {
    /**
     * 选择图片获取图片的请求码
     */
    private final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * 拍照获取图片的请求码
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 2;

    /**
     * load image btn
     */
    private ImageButton takePhotoImgBtn;

    /**
     * bitmap of load image
     */
    private Bitmap loadImgBitmap;

    /**
     * path of load image
     */
    private String loadImgPath;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; setLoadImg is called on it as soon
     * as a bitmap is decoded, before the fragment swap.
     */
    private TakePhotoFragmentCallback mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TakePhotoFragment.
     */
    public static TakePhotoFragment newInstance() {
        TakePhotoFragment fragment = new TakePhotoFragment();
        return fragment;
    }

    public TakePhotoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_take_photo, container, false);

        // The layout must contain ib_load_image; this fragment is its only click listener, so
        // onClick below handles just this button.
        takePhotoImgBtn = (ImageButton) rootView.findViewById(R.id.ib_load_image);
        takePhotoImgBtn.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the host lacks the callback, so later calls on
            // mListener can rely on its type.
            mListener = (TakePhotoFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The position of an item picks the source: index 0 goes to the camera and index 1 to the
        // gallery in the switch below, so this array and the case numbers must stay aligned.
        String[] items = new String[] { "", "从相册中选取" };
        new AlertDialog.Builder(getActivity()).setTitle("")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // 调用系统相机功能进行拍照
                            case 0: {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Using the fragment's own startActivityForResult sends the answer
                                // back to this fragment's onActivityResult with the same request
                                // code.
                                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                                break;
                            }
                            // 从相册中选取图片
                            case 1: {
                                // ACTION_PICK with an image MIME type asks a gallery-like app for
                                // one picture, returned as a content Uri in data.getData().
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                break;
                            }
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so a failed or cancelled result cannot leave the previous picture's bitmap
        // or path behind.
        loadImgBitmap = null;
        loadImgPath = null;
        // A gallery answers with only the picture's Uri, no extras; the camera's bitmap is an extra.
        if (data != null && (requestCode == REQUEST_CODE_PICK_IMAGE || data.getExtras() != null)) {
            // get pic from local photo
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri mImageCaptureUri = data.getData();
                ContentResolver resolver = getActivity().getContentResolver();
                try {
                    InputStream in = resolver.openInputStream(mImageCaptureUri);
                    // This first full decode only serves to learn the width; it uses up the
                    // stream, which is why a fresh stream is opened for the second decode.
                    loadImgBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (loadImgBitmap == null) {
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample size brings the width down toward 200 pixels: 1000 wide gives
                    // 1000 / 200 = 5, 350 wide gives 1 by integer division, and 200 or less keeps
                    // 1.
                    if (loadImgBitmap.getWidth() > 200) {
                        options.inSampleSize = (loadImgBitmap.getWidth() / 200);
                    } else {
                        options.inSampleSize = 1;
                    }
                    in = resolver.openInputStream(mImageCaptureUri);
                    loadImgBitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    // The host gets the small bitmap before the path lookup, and a null path from
                    // getRealPathFromURI still lets the recognition fragment be created.
                    mListener.setLoadImg(loadImgBitmap);
                    loadImgPath = getRealPathFromURI(getActivity(), mImageCaptureUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read returns without swapping fragments and without calling super.
                    return;
                }
            }
            // get pic from photograph
            else {
                // The camera bitmap is kept and saved only when external storage is mounted;
                // otherwise the method returns before the fragment swap.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String filename = "temp.jpg";
                    // Without EXTRA_OUTPUT on the capture intent, the camera answers with a small
                    // bitmap in the "data" extra.
                    loadImgBitmap = (Bitmap) data.getExtras().get("data");
                    loadImgBitmap = MyUtils.reSizeBitmap(loadImgBitmap, 200);
                    mListener.setLoadImg(loadImgBitmap);

                    FileOutputStream fos = null;
                    // A fixed name means each photo overwrites the same file in the public
                    // Pictures folder.
                    File file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath(), filename);
                    try {
                        fos = new FileOutputStream(file);
                        loadImgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        // The path is set only after the stream opened, so a FileNotFoundException
                        // leaves loadImgPath null while the bitmap has still been passed on.
                        loadImgPath = file.getPath();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Flush and close run whenever the stream was opened, even if compress
                        // threw.
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                    return;
                }
            }

            // Reached by both branches when they did not return early; the replacement hands the
            // bitmap and path over to OneKeyRecognizeFragment.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OneKeyRecognizeFragment.newInstance(loadImgBitmap,
                            loadImgPath)).commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the file-system path behind a content Uri by querying its DATA column and returning
     * that value from the first row. It returns null when the query gives no cursor or no rows.
     * The cursor is closed in finally on every path, including the exception getColumnIndexOrThrow
     * raises when the column is absent.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Implemented by the host activity to receive each decoded, shrunk bitmap.
     */
    public interface TakePhotoFragmentCallback {
        void setLoadImg(Bitmap bitmap);
    }

}
