/*
 * Lists the top recognition results passed in by intent, and lets the user open a detail page or
 * upload the image. onCreate opens leaf.db in the app's files directory and queries every row of
 * the leaf table. For the first SHOW_CATE_NUM entries of indexResults it builds a list row from
 * the drawable "l<index>" and the name in column 1. The cursor and database stay open for
 * onItemClick, which reads the same rows again, and both are closed in onDestroy. The upload
 * button runs HttpUtils.uploadFile on a worker thread and then opens ServerResultsActivity with
 * the string it returns.
 */
package com.spark.leafrecognition.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.spark.leafrecognition.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.HttpUtils;

public class ResultActivity extends ActionBarActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Number of list rows shown; indexResults must hold at least this many entries or the loop in
     * onCreate throws ArrayIndexOutOfBoundsException.
     */
    private static final int SHOW_CATE_NUM = 7;
    private int[] indexResults;
    private String loadImgPath;
    private String resultsGStr;
    private Cursor cursor;//数据库游标
    private SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ListView resultsListView = (ListView) findViewById(R.id.lv_results);
        // The extras are nested under the "bundle" key, as OneKeyRecognizeFragment packs them;
        // note that the path key is spelled "loadImgpath".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        loadImgPath = bundle.getString("loadImgpath");
        indexResults = bundle.getIntArray("indexResults");
        List<Map<String, Object>> results =new ArrayList<Map<String, Object>>();
        db = SQLiteDatabase.openDatabase(getFilesDir().getPath()+"//leaf.db",null,SQLiteDatabase.OPEN_READWRITE);
        // select * makes the code depend on column order: index 1 is read as the leaf name and
        // index 2 as its description.
        cursor = db.rawQuery("select * from leaf",null);
        for(int i = 0;i < SHOW_CATE_NUM;i++ ){
            // Resolves the drawable by name, e.g. leaf index 12 looks up l12; getIdentifier
            // returns 0 when no drawable has that name.
            int id = getResources().getIdentifier("l" + String.valueOf(indexResults[i]),"drawable",getApplicationContext().getPackageName());
            Map<String,Object> map = new HashMap<>();
            map.put("img",id);
            /**
             * 注意这里游标是从0开始的 和叶片种类指数(从1开始)正好差1
             */
            cursor.moveToPosition(indexResults[i] - 1);
            String name = cursor.getString(1);
            map.put("name",name);
            results.add(map);
        }
        // The from and to arrays pair in order: key img goes to the image view and key name goes
        // to the text view.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getApplicationContext(),results,R.layout.results_item,new String[]{"img","name"},new int[]{R.id.iv_results_item,R.id.tv_results_item});
        resultsListView.setAdapter(simpleAdapter);
        resultsListView.setOnItemClickListener(this);
        findViewById(R.id.bt_upload).setOnClickListener(this);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//ListView点击事件
        Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
        Bundle bundle = new Bundle();
        // List rows were built in indexResults order, so the clicked position maps straight to its
        // leaf index and, minus one, to its cursor row.
        cursor.moveToPosition(indexResults[position] - 1);
        String des = cursor.getString(2);
        String name = cursor.getString(1);
        int imgId = getResources().getIdentifier("l" + String.valueOf(indexResults[position]),"drawable",getApplicationContext().getPackageName());
        bundle.putString("des", des);
        bundle.putString("name", name);
        bundle.putInt("imgId", imgId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {//发送图片到服务器

        SendImgThread sendImgThread = new SendImgThread();
        sendImgThread.start();


    }

    private class SendImgThread extends Thread{
        @Override
        public void run() {
            // Blocks this worker thread until the upload returns; the response string is kept in a
            // field and forwarded unchanged.
            resultsGStr = HttpUtils.uploadFile(loadImgPath);

            //切换Activity
            Intent intent = new Intent(getApplicationContext(), ServerResultsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("resultsGStr",resultsGStr);
            intent.putExtra("bundle",bundle);
            startActivity(intent);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed here rather than at the end of onCreate because item clicks keep moving the
        // cursor until the activity is gone.
        cursor.close();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回主Activity
        // Back opens a fresh MainActivity in place of the one below and finishes this one; other
        // keys get their usual handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
