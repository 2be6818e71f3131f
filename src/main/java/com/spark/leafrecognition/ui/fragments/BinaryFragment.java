/*
 * Shows the image given to newInstance and, when its button is pressed, replaces it with the
 * result of MyUtils.binary, computed on the UI thread. The image is kept in a static field, so
 * every instance shares it and the latest newInstance call decides what all of them show.
 */
package com.spark.leafrecognition.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.spark.leafrecognition.R;

import org.opencv.core.Mat;

import utils.MyUtils;

/**
 * 叶片二值化fragment
 */
public class BinaryFragment extends Fragment implements Button.OnClickListener{

    private ImageView binaryImgView;
    private static Bitmap loadedImg;

    private static final String TAG = "BinaryFragment";

    public static BinaryFragment newInstance(Bitmap img) {
        BinaryFragment fragment = new BinaryFragment();
        BinaryFragment.loadedImg=img;
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_binary, container, false);
        binaryImgView = (ImageView) rootView.findViewById(R.id.iv_gray);
        // A null image means nothing has been chosen yet, so the view keeps its content from the
        // layout.
        if (loadedImg!=null) {
            binaryImgView.setImageBitmap(loadedImg);
        }


        //二值话按钮
        Button grayBtn = (Button) rootView.findViewById(R.id.btn_gray);
        grayBtn.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onClick(View v) {
        if (loadedImg == null) {
            new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("请先选择图片").show();
        }else {
            // Creates an ARGB_8888 target the size of the source image, which matToBitmap then
            // fills in place.
            Bitmap binaryBitmap = Bitmap.createBitmap(loadedImg.getWidth(),loadedImg.getHeight(),Bitmap.Config.ARGB_8888);//用于显示二值化图像
            Mat loadMat = new Mat();//原图像矩阵
            org.opencv.android.Utils.bitmapToMat(loadedImg,loadMat);
            org.opencv.android.Utils.matToBitmap(MyUtils.binary(loadMat),binaryBitmap);//二值化并显示
            binaryImgView.setImageBitmap(binaryBitmap);
        }
    }
}
