/*
 * Full-screen dialog activity that shows the stored recommendation. onCreate records the show,
 * fills in the title and description, wires the download and close buttons, and starts an
 * IconLoader whose thread calls loadIcon. loadIcon fetches the icon over HTTP and posts it back to
 * the main thread with a BitmapSetter.
 */
package com.melverio.recommend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvero.irunner.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 整个推荐活动的显示和控制
 * 通过启动一个线程去下载图片
 */
public class RecommendActivity extends Activity {

	
    /**
     * Runs on the IconLoader thread, and path is appended to a fixed host. Any IOException is
     * printed and the layout's icon stays. The stream and the connection are closed afterwards
     * either way.
     */
    static void loadIcon(String path, ImageView v){
        
        HttpURLConnection conn = null;
        DataInputStream in = null;
        try {
            URL url = new URL("http://recommend.example" + path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            
            in = new DataInputStream
            	(new BufferedInputStream(conn.getInputStream()));
            
            Bitmap bmp = BitmapFactory.decodeStream(in);
            
            // decodeStream returns null for data it cannot decode; in that case the view is left
            // unchanged.
            if (bmp != null) {
                // An ImageView may only be changed on the main thread, so the bitmap is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new BitmapSetter(v, bmp));
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecommendFetcher.closeQuietly(in);
        if(conn != null){
            conn.disconnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.r_dlg);
        
        // The show is counted and saved before anything is displayed. checkAndFetch only launches
        // this activity while showCount is 0, so this save keeps it from opening again for the
        // same recommendation.
        final Recommendation r = RecommendStore.loadRecommendation(this);
        r.showCount++;
        r.lastShowTime = System.currentTimeMillis();
        RecommendStore.saveRecommendation(this, r);

        TextView title = (TextView) findViewById(R.id.r_dlg_title);
        TextView descr = (TextView) findViewById(R.id.r_dlg_desc);
        ImageView icon = (ImageView) findViewById(R.id.r_dlg_icon);
        
        ImageView download = (ImageView) findViewById(R.id.r_dlg_download);
        ImageView cancel = (ImageView) findViewById(R.id.r_dlg_cancel);
        
        title.setText(r.title);
        descr.setText(r.description);
        
        download.setOnClickListener(new DownloadListener(this, r));
        cancel.setOnClickListener(new CloseListener(this));
        
        // The icon downloads on its own thread, so the dialog appears at once with the layout's
        // icon.
        new IconLoader(this, r, icon).start();
    }



    
}
