/*
 * Posts form fields plus image files to a URL as one multipart request with Apache HttpClient, and
 * returns the response body as a string. Each call creates its own client and shuts down its
 * connection manager in finally. A 200 response gives the body with its line breaks removed, any
 * other status gives an empty string, and a caught exception gives null. uploadPhoto sends one
 * file under the part name "photo"; uploadPhotos sends up to three files as photo1 to photo3.
 */
package com.calrerex.linkwin.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class MultipartUploader
{

	public static String uploadPhoto(String url, Map<String, String> params, String photoPath)
	{
		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			// All spaces are removed from the URL before the request is built.
			HttpPost post = new HttpPost(url.replaceAll(" ", ""));

			// Browser-compatible mode with a fixed boundary string; each string field is sent as
			// UTF-8.
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "*****", null);
			if (params != null && !params.isEmpty())
			{
				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
				}
			}

			File photo = new File(photoPath);
			// A missing file is skipped, so the request still goes out with only the fields.
			if (photo != null && photo.exists())
			{
				multipartEntity.addPart("photo", new FileBody(photo));
			}

			post.setEntity(multipartEntity);

			HttpResponse response = httpClient.execute(post);

			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer str = new StringBuffer();
			// A non-200 status leaves str empty instead of signalling an error.
			if (stateCode == HttpStatus.SC_OK)
			{
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{

					InputStream is = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						// readLine drops line terminators, so a multi-line body comes back as one
						// line.
						str.append(line);
					}
				}

			}
			// The body has already been copied into str before the request is aborted.
			post.abort();
			return str.toString();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path, including the return of the body above.
			httpClient.getConnectionManager().shutdown();
		}
		// Reached only after an exception was caught.
		return null;
	}
	public static String uploadPhotos(String url, Map<String, String> params, ArrayList<String> photoPaths)
	{
		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpPost post = new HttpPost(url.replaceAll(" ", ""));

			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "*****", null);
			if (params != null && !params.isEmpty())
			{
				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
				}
			}
			
			String photoPath = "";
			// Part names are 1-based, so photoPaths.get(0) is sent as photo1.
			String serverPhotoName = "photo1";//从1计算
			if(photoPaths != null && photoPaths.size()>0){
				photoPath =photoPaths.get(0);
			}
			if(!TextUtils.isEmpty(photoPath)){
				photoPath = photoPath.replace("file://", "");
				File photo = new File(photoPath);
				if (photo != null && photo.exists())
				{
					multipartEntity.addPart(serverPhotoName, new FileBody(photo));
				}
			}
			
			photoPath = "";
			serverPhotoName = "photo2";
			// Entries after index 2 are ignored, and a null or empty entry is skipped.
			if(photoPaths != null && photoPaths.size()>1){
				photoPath =photoPaths.get(1);
			}
			if(!TextUtils.isEmpty(photoPath)){
				photoPath = photoPath.replace("file://", "");
				File photo = new File(photoPath);
				if (photo != null && photo.exists())
				{
					multipartEntity.addPart(serverPhotoName, new FileBody(photo));
				}
			}
			
			photoPath = "";
			serverPhotoName = "photo3";
			if(photoPaths != null && photoPaths.size()>2){
				photoPath =photoPaths.get(2);
			}
			if(!TextUtils.isEmpty(photoPath)){
				photoPath = photoPath.replace("file://", "");
				File photo = new File(photoPath);
				if (photo != null && photo.exists())
				{
					multipartEntity.addPart(serverPhotoName, new FileBody(photo));
				}
			}

			// The entity holds every field and each photo found above; no photo is required.
			post.setEntity(multipartEntity);

			HttpResponse response = httpClient.execute(post);

			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer str = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK)
			{
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{

					InputStream is = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						str.append(line);
					}
				}

			}
			post.abort();
			// Same response handling as uploadPhoto: the body of a 200 response, otherwise an
			// empty string.
			return str.toString();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
