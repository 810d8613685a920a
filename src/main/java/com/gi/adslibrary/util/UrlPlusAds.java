/*
 * Downloads the body of a URL as text and parses it into a JSON object. readUrlInJson reads
 * through a URLConnection, can try gzip decompression, and falls back to the raw bytes.
 * readUrlInJsonRequest reads UTF-8 characters through an HttpURLConnection and disconnects
 * afterwards. Both use ten-second connect and read timeouts, and both print I/O failures and then
 * rethrow them. existsUrl swallows every failure and returns false.
 */
package com.gi.adslibrary.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Clase de Urls con funciones adicionales
 *
 */
public class UrlPlusAds
{
	public static final String ENCODING_UTF8 = "UTF-8";
	private static int TIME_OUT_CONNECTION = 10000;

	public static Object readUrlInJson(String addressUrl, String encoding) throws Exception
	{
		// This overload tries gzip first. A body that is not gzip is still read as plain text
		// through the fallback in readContentUrl.
		return readUrlInJson(addressUrl, encoding, true);
	}
	
	public static Object readUrlInJson(String addressUrl, String encoding, boolean isCompressGzip) throws Exception
	{
		String contentUrl = readContentUrl(addressUrl, encoding, isCompressGzip);	
		// nextValue parses only the first JSON value. A top-level array or string makes the cast
		// throw ClassCastException.
		JSONObject jsonObject = (JSONObject) new JSONTokener(contentUrl).nextValue();
		return jsonObject;		
	}
	
	public static Object readUrlInJsonRequest(String addressUrl, String encoding, boolean isCompressGzip) throws Exception
	{
		String contentUrl = readContentUrlRequest(addressUrl, encoding, isCompressGzip);	
		JSONObject jsonObject = (JSONObject) new JSONTokener(contentUrl).nextValue();
		return jsonObject;
	}
	
	public static boolean existsUrl(URL url)
	{
		boolean exist = false;
		try{
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(TIME_OUT_CONNECTION);
			conn.setReadTimeout(TIME_OUT_CONNECTION);
			InputStreamReader is = new InputStreamReader (conn.getInputStream());
			exist = true;
			is.close();
		}catch (Exception e) {
		}
		return exist;
	}
		
	public static String readContentUrl(String addressUrl) throws Exception
	{
		return readContentUrl(addressUrl, ENCODING_UTF8, false);
	}
	
	private static String readContentUrl(String addressUrl, String encoding, boolean isCompressGzip) throws Exception
	{
		String contentUrl = "";
		
		try
		{
			URL url = new URL(addressUrl);
			URLConnection connection = url.openConnection();
			connection.setReadTimeout(TIME_OUT_CONNECTION);
			connection.setConnectTimeout(TIME_OUT_CONNECTION);
			
			InputStream inputStream = new BufferedInputStream(connection.getInputStream());
			// The largest mark limit lets reset rewind to the start even after GZIPInputStream has
			// consumed header bytes and failed. The fallback then reads the body from its first
			// byte.
			inputStream.mark(Integer.MAX_VALUE);
			
			BufferedReader bufferedReader = null;

			if(isCompressGzip)
			{
				if(inputStream instanceof GZIPInputStream) 
				{				
					bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				}
				else
				{
					try 
					{            	
						// The constructor reads the gzip header at once, so a body that is not
						// gzip throws here and goes to the catch.
						GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
						bufferedReader = new BufferedReader(new InputStreamReader(gzipStream));
					}
					catch (Exception e) 
					{
						inputStream.reset();
						bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
					}		           
				}				
			}
			else
			{
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			}
			
			try
			{
				String line;
				while((line = bufferedReader.readLine()) != null)
				{
					// readLine strips line endings, and the lines are concatenated with no
					// separator, so the result contains no newlines.
					contentUrl += line.replace("\\r", "");
				}
			}
			finally
			{
				bufferedReader.close();
			}
		}
		catch(MalformedURLException e) 
		{
			e.printStackTrace();
			throw e;
		}
		catch(UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			throw e;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		
		return contentUrl;
	}	
        
        private static String readContentUrlRequest(String addressUrl, String encoding, boolean isCompressGzip) throws Exception
        {
            URL url = new URL(addressUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(TIME_OUT_CONNECTION);
            urlConnection.setConnectTimeout(TIME_OUT_CONNECTION);
            StringBuilder sb = null;
            try 
            {
                // Calling getInputStream sends the request. An HTTP error status makes it throw an
                // IOException, which is printed and rethrown below.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                sb = new StringBuilder();
                int data;
                Reader reader = new BufferedReader(new InputStreamReader(in, ENCODING_UTF8)); 
                // Reading one char at a time keeps every character, including line breaks, unlike
                // readContentUrl.
                while( (data = reader.read()) != -1 ) {
                    sb.append((char) data);
                }
            }
            catch (Exception e) 
            {
                e.printStackTrace();                
                throw e;
            } 
            finally 
            {
                try 
                {
                    // disconnect runs whether or not reading succeeded. A failure here is only
                    // printed, so it cannot replace the original exception or the result.
                    urlConnection.disconnect();  
                }
                catch (Exception e) 
                {
                    e.printStackTrace();                    
                }
            }
            
            return sb.toString();
	}
}
