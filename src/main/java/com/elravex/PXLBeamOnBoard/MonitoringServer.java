/*
 * Sends a JSON body by HTTP POST to a given URL on a background thread and does not wait for it.
 * sendRequest builds a one-shot AsyncTask, passes the URL and body through its fields, and starts
 * it. The response status is only printed, and the result string is never used.
 */
package com.elravex.PXLBeamOnBoard;

import android.os.AsyncTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MonitoringServer {
		
	public void sendRequest(String url, String jsonBody, boolean checkQueue) {
		HttpPostTask task = new HttpPostTask(checkQueue);
		task.url = url;
		task.jsonBody = jsonBody;
		// Each call makes a new task because an AsyncTask runs only once. The fields must be set
		// before execute, since doInBackground reads them on the worker thread.
		task.execute("");
	}
	
	private class HttpPostTask extends AsyncTask<String, Void, String> {
		
		private final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		
		private String url;
		private String jsonBody;
		
		private boolean checkQueue;
	   public  HttpPostTask(boolean checkQueue) {
		   this.checkQueue = checkQueue;
	   }

	    @Override
	    protected void onPreExecute() {
	    }

	    @Override
	    protected String doInBackground(String... params) {
	    	System.out.println("Entering doInBackground");
	    	 try {
	    		 OkHttpClient client = new OkHttpClient();
	    		
	    		 System.out.println("Sending request to: " + url);
	    		 RequestBody body = RequestBody.create(mediaType, jsonBody);
	    		 Request request = new Request.Builder()
	    		   .url(url)
	    		   .post(body)
	    		   .build();
	    		 Response response = client.newCall(request).execute();
	    		 
	    		 System.out.println("Request sent " + " checkQueue: " + checkQueue + " responseStatus: " + response.isSuccessful());
	    		 response.close();
	    	 } catch (Exception e) {
	    		 // A bad URL or network error is only printed, and the method still returns
	    		 // "Executed".
	    		 e.printStackTrace();
	    	 }
	    	 return "Executed";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	
	    }

	    @Override
	    protected void onProgressUpdate(Void... values) {}
	}
}
