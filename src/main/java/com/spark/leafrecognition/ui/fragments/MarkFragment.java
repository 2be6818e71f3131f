/*
 * Draws features onto the image given to newInstance. A button click starts a worker thread that
 * binarises the image with MyUtils.binary, passes both the binary and the original matrices to
 * MyUtils.markFeatures, and converts the result into markBitmap. The worker then posts an empty
 * message to handler, which shows markBitmap in markImgView on the thread that created the
 * fragment. The source image lives in a static field shared by every instance, and markBitmap is
 * written by the worker before the message that makes the handler read it.
 */
package com.spark.leafrecognition.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.spark.leafrecognition.R;

import org.opencv.core.Mat;

import utils.MyUtils;

public class MarkFragment extends Fragment implements Button.OnClickListener{

    private static final String TAG = "MarkFragment";
    /**
     * Static, so the latest newInstance call sets the image for every MarkFragment.
     */
    private static Bitmap forMarkBitmap;
    private Bitmap markBitmap;
    private ImageView markImgView;


    public static MarkFragment newInstance(Bitmap loadedImg) {
        MarkFragment fragment = new MarkFragment();
        forMarkBitmap = loadedImg;
        return fragment;
    }

    public MarkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mark, container, false);
        markImgView = (ImageView) rootView.findViewById(R.id.iv_mark);
        if (forMarkBitmap !=null) {
            markImgView.setImageBitmap(forMarkBitmap);
        }

        Button markBtn = (Button) rootView.findViewById(R.id.btn_mark);
        markBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Without an image there is nothing to process, so the user gets a warning and no thread
        // starts.
        if (forMarkBitmap == null) {
            new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("请先选择图片").show();
        }else {
            // Each click starts its own thread.
            ImgProcThread imgProcThread = new ImgProcThread();
            imgProcThread.start();
        }

    }
    class ImgProcThread extends Thread{
        @Override
        public void run() {
            Mat forMarkMat = new Mat();
            markBitmap = Bitmap.createBitmap(forMarkBitmap.getWidth(), forMarkBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            org.opencv.android.Utils.bitmapToMat(forMarkBitmap,forMarkMat);
            Mat binaryMat = MyUtils.binary(forMarkMat);
            // The third argument to matToBitmap turns on alpha premultiplication when the output
            // bitmap is filled.
            org.opencv.android.Utils.matToBitmap(MyUtils.markFeatures(binaryMat, forMarkMat),markBitmap,true);
            // handleMessage never inspects the message code, so the value 2 plays no part.
            handler.sendEmptyMessage(2);
        }
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            markImgView.setImageBitmap(markBitmap);
        }
    };
}
