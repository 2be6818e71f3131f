/*
 * Uploads one image file as a multipart POST to the server's recognize endpoint and returns the
 * response body as text. Each call builds its own client and shuts it down before returning, so
 * calls share no connection state. A null path or an IOException yields null, while a non-200
 * response still returns its body.
 */
package utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	static final String TAG="HttpUtils";
	public static final String PATH="http://192.168.191.1:8080/LeafRecognition/";
	@SuppressWarnings("deprecation")
	public static String uploadFile(String path)  {
		String result = null;
		// A picture whose file path could not be found has nothing to send.
		if (path == null) {
			return null;
		}
		HttpClient httpClient = new DefaultHttpClient();
		// The system property leaf.server points the app at another server; PATH is the default.
		HttpPost httpPost = new HttpPost(System.getProperty("leaf.server", PATH)+"recognize");
		Log.d(TAG, "path = "+path);
		// The whole image goes in a single multipart part named LoadImg.
		HttpEntity httpEntity=MultipartEntityBuilder.create().addPart("LoadImg", new FileBody(new File(path))).build();
		HttpResponse response = null;
		
		try {
			httpPost.setEntity(httpEntity);
			response = httpClient.execute(httpPost);
			// The body is read before the status is checked, so an error page comes back as the
			// result exactly like a recognition answer.
			result = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "result = "+result);
			//读取服务器发回的相应
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				Log.d(TAG, "HTTPSTATUS 200 ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether execute succeeded or threw, so the connection is released on every
			// path.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
