/*
 * Runs one-tap recognition on the image given to newInstance. A click starts ImgProcThread, which
 * loads the neural network from mlp.xml in the app's files directory, runs MyUtils.predictANN on
 * the image and copies the first key of each result map into indexResults. The thread then
 * messages handler on the UI thread, which clears imgProcThread and starts ResultActivity with
 * indexResults and the image path. Because imgProcThread also serves as a busy flag, clicks made
 * before that message is handled do nothing. setObject and getObject store and read Base64-encoded
 * serialized objects in the "standard" preferences.
 */
package com.spark.leafrecognition.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.spark.leafrecognition.R;
import com.spark.leafrecognition.ui.activities.ResultActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.ml.ANN_MLP;

import utils.MyUtils;

public class OneKeyRecognizeFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "OneKeyRecognizeFragment";
    /**
     * Static, like loadImgpath: both are set by newInstance and shared by every instance of this
     * fragment.
     */
    private static Bitmap loadImgBitmap;
    private ImageView loadImageView;
    private Button oneKeyBtn;
    private static String loadImgpath;//用于跳转给resultActivity
    private ImgProcThread imgProcThread;
    private ANN_MLP bpAnn;
    private Handler handler;//用于识别线程和UI线程通信与跳转
    /**
     * Only the first results.size() entries are written; the rest keep 0 or the values from an
     * earlier run. More than 32 results would make the copy loop throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] indexResults = new int[32];
    Uri loadImgUri;//拍照保存路径
    String loadImgPath;

    /**
     * 将对象序列化后保存在SharePreference
     * @param key
     * @param object
     */
    public void setObject(String key, Object object) {
        // Uses the private preferences file named "standard", the same one getObject reads.
        SharedPreferences sp = getActivity().getSharedPreferences("standard",Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);

            out.writeObject(object);
            byte[] buffer = baos.toByteArray();
            // Base64 turns the serialized bytes into text that can be stored as a preference
            // string; DEFAULT on both sides keeps encoding and decoding in step.
            String objectVal = new String(Base64.encode(buffer, Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectVal);
            // apply writes the change to disk in the background; the in-memory preferences are
            // updated at once.
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从SharedPreferences中得到List<double[]>
     * @param key
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<double[]> getObject(String key) {
        SharedPreferences sp = getActivity().getSharedPreferences("standard",Context.MODE_PRIVATE);
        // Gives null when the key is missing, and also when deserialisation fails in the catch
        // blocks below.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(bais);
                // Because of erasure only the List type is checked here; a wrong element type
                // fails later, where an element is read as double[].
                return (List<double []>) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * 主界面一键识别
     * @param loadImg 加载的图片
     * @param path 加载的图片路径
     * @return
     */
    public static OneKeyRecognizeFragment newInstance(Bitmap loadImg,String path) {
        OneKeyRecognizeFragment fragment = new OneKeyRecognizeFragment();
        // Overwrites the shared static image and path, so they also apply to any instance created
        // earlier.
        loadImgBitmap = loadImg;
        loadImgpath = path;
        return fragment;
    }


    public OneKeyRecognizeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one_key_recognize, container, false);
        loadImageView = (ImageView) rootView.findViewById(R.id.iv_load_image);
        oneKeyBtn = (Button) rootView.findViewById(R.id.bt_onkey);
        oneKeyBtn.setOnClickListener(this);
        //使得UI界面可以显示图片
        if (loadImgBitmap!=null) {
            loadImageView.setImageBitmap(loadImgBitmap);
        }
        // Created during onCreateView, so it is bound to the UI thread and can start the next
        // activity.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                imgProcThread = null;
                // A fragment that has left its activity since the click has no screen to move on from.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putIntArray("indexResults", indexResults);
                bundle.putString("loadImgpath",loadImgpath);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                Toast.makeText(getActivity().getApplicationContext(),"识别成功",Toast.LENGTH_SHORT).show();
            }
        };

        return rootView;
    }

    /**
     * 点击事件
     * 启动识别线程
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (loadImgBitmap == null) {
            new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("请先选择图片！").show();
        }else if (imgProcThread == null) {// one recognition at a time, until its result is handled
            imgProcThread = new ImgProcThread();
            imgProcThread.start();
        }

    }




    /**
     * 识别图片线程
     */
    class ImgProcThread extends Thread{
        // Read on the UI thread at the click, while the fragment is surely attached.
        private final File filesDir = getActivity().getFilesDir();

        @Override
        public void run() {
            // The network file is expected at files/mlp.xml and is loaded again on every run.
            File mlpFile = new File(filesDir.getPath() + "//mlp.xml");//神经网络路径
            Mat originalMat = new Mat();
            bpAnn = ANN_MLP.load(mlpFile.getPath());
            org.opencv.android.Utils.bitmapToMat(loadImgBitmap, originalMat);//用于显示图片移除框线 必须是原图片
            List<Map<Integer,Object>> results = MyUtils.predictANN(bpAnn,originalMat);//开始识别

            // Copies one key per result map; for example, a map whose only key is 17 puts 17 into
            // indexResults at that map's position.
            for(int i= 0; i < results.size(); i++){
                indexResults[i] = (int) results.get(i).keySet().toArray()[0];
            }
            //切换Activity
            handler.sendEmptyMessage(1);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
