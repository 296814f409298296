/*
 * Opens a full-screen WebView with JavaScript enabled and a DownloadWebViewClient, applies the
 * activity theme, then loads pageUrl.
 */
package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AppUtils;
import unnamed.DownloadWebViewClient;

public class MapDownload extends Activity
{
   /** Where the map data page is reached; a run or test points it at a server on this machine. */
   public static String pageUrl = "https://mapdata.example/data/";

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      WebView webView = new WebView(this);
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      DownloadWebViewClient dwvc = new DownloadWebViewClient(this);
      webView.setWebViewClient(dwvc);
      setContentView(webView);

      AppUtils.applyActivityTheme(this, false);

      // read the settings help resource; its content is discarded
      InputStream rawResource = getResources().openRawResource(R.raw.hlp_settings);
      InputStreamReader inputStreamReader = new InputStreamReader(rawResource);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String line;
      try
      {
         // The loop only drains the stream line by line; the finally block closes the reader even
         // after an IOException.
         while ((line = bufferedReader.readLine()) != null)
         {
         }
      }
      catch (IOException e)
      {
      }
      finally
      {
         try
         {
            bufferedReader.close();
         }
         catch (IOException e)
         {
         }
      }

      if (AppUtils.logEnabled)
      {
      }

      webView.loadUrl(pageUrl);
   }
}
