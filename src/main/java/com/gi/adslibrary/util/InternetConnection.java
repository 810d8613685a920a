/*
 * Tells whether the device has a connected active network and whether a URL can be opened for
 * reading. The three network checks use the same rule: there is a connection only when
 * ConnectivityManager returns an active network that reports isConnected. The Context overload of
 * thereIsConnection catches failures, while the other two let them propagate. existsUrl uses
 * ten-second connect and read timeouts.
 */
package com.gi.adslibrary.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class InternetConnection 
{
	private static int TIME_OUT_CONNECTION = 10000;
	
    public static boolean thereIsConnection(Activity activity)
    {
        //check if appication has internet access
        ConnectivityManager connectMngr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectMngr.getActiveNetworkInfo();
        if(netInfo != null && netInfo.isConnected()){
            netInfo.isRoaming();
            return true;
        }
        return false;
    }
	
	public static boolean thereIsConnection(Context context)
	{
		//check if appication has internet access
		NetworkInfo netInfo;
		try{
	        ConnectivityManager connectMngr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        netInfo = connectMngr.getActiveNetworkInfo();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
        if(netInfo != null && netInfo.isConnected()){
            netInfo.isRoaming();
            return true;
        }
        return false;
	}
	
	public static boolean checkConnection(Context context)
	{
		boolean bTieneConexion = false;
		ConnectivityManager connec= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);		    
	    
		NetworkInfo redActive = connec.getActiveNetworkInfo();
	    if(redActive != null && redActive.isConnected())
	    {
	    	bTieneConexion = true;
	    }
	    
	    return bTieneConexion;
	}
	
	public static boolean existsUrl(URL url)
	{
		boolean exist = false;
		try{
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(TIME_OUT_CONNECTION);
			conn.setReadTimeout(TIME_OUT_CONNECTION);
			// Opening the input stream performs the request. Any failure, including a timeout,
			// skips the assignment and leaves exist false.
			InputStreamReader is = new InputStreamReader (conn.getInputStream());
			exist = true;
			is.close();
		}catch (Exception e) {
		}
		return exist;
	}
}
