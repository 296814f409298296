/*
 * Shows a help page in a WebView, chosen from intent extras that name a main, a parent and an own
 * preference key. Each key becomes a raw resource name, and the most specific resource that reads
 * successfully is used, with a marker placeholder as the last fallback. The marker is replaced by
 * a notice, a copy is written when debug logging is on, and the keys go to the WebView client
 * before the page loads.
 */
package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.HelpWebViewClient;

public class Help extends Activity
{
   public final String readRawResource(int rawResourceId)
   {
      // handle invalid raw resource ID
      if (rawResourceId == -1)
      {
         return null;
      }

      Resources resources = getResources();
      InputStream rawResource = resources.openRawResource(rawResourceId);
      InputStreamReader inputStreamReader = new InputStreamReader(rawResource);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

      StringBuilder stringBuilder = new StringBuilder();

      String line;

      try
      {
         // Every line gets a '\n', the last one included, so lines "a" and "b" become "a\nb\n".
         while ((line = bufferedReader.readLine()) != null)
         {
            stringBuilder.append(line);
            stringBuilder.append('\n');
         }
      }
      catch (IOException e)
      {
         // A read failure yields null rather than partial text; the finally block still closes the
         // reader, which also closes the raw stream beneath it.
         return null;
      }
      finally
      {
         try
         {
            bufferedReader.close();
         }
         catch (IOException e)
         {
            // nothing more to do
         }
      }

      String text = stringBuilder.toString();
      return text;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      String mainTitle = getIntent().getStringExtra("main_title");
      String mainKey = getIntent().getStringExtra("main_key");

      String parentTitle = getIntent().getStringExtra("parent_title");
      String parentKey = getIntent().getStringExtra("parent_key");

      String title = getIntent().getStringExtra("title");
      String key = getIntent().getStringExtra("key");

      WebView webView = new WebView(this);
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      HelpWebViewClient wvc = new HelpWebViewClient(this);
      webView.setWebViewClient(wvc);
      setContentView(webView);

      String data = null;

      // Missing extras become "None", so the replace calls below never see null.
      if (mainTitle == null)
         mainTitle = "None";

      if (mainKey == null)
         mainKey = "None";

      if (parentTitle == null)
         parentTitle = "None";

      if (parentKey == null)
         parentKey = "None";

      if (title == null)
         title = "None";

      if (key == null)
         key = "None";

      // Every "prefs_" becomes "hlp_", so a key "prefs_units" is looked up as "hlp_units"; "None"
      // passes through unchanged.
      int main_resource_id = AppUtils.getIntFieldByName(mainKey.replace("prefs_", "hlp_"));
      int parent_resource_id = AppUtils.getIntFieldByName(parentKey.replace("prefs_", "hlp_"));
      int resource_id = AppUtils.getIntFieldByName(key.replace("prefs_", "hlp_"));

      // log the resolved help resource ids
      StringBuilder s = new StringBuilder();
      s.append(mainTitle).append(" [").append(mainKey).append(" = ").append(main_resource_id).append("]\n").append(parentTitle).append(" [").append(parentKey).append(" = ").append(parent_resource_id).append("]\n").append(title).append(" [").append(key).append(" = ").append(resource_id).append("]");
      AppLog.logDetailed(this, "Help", s.toString(), 2, true, 1);

      // Most specific first: own key, then parent, then main; each later read runs only if the one
      // before it returned null.
      data = readRawResource(resource_id);

      if (data == null)
         data = readRawResource(parent_resource_id);

      if (data == null)
         data = readRawResource(main_resource_id);

      // With no help text at all, the page is the marker alone, so it still receives the notice
      // below.
      if (data == null)
         data = "<!--UGL_INFO-->";

      data = data.replace("<!--UGL_INFO-->", "<span style=\"color: rgb(255, 0, 0); font-weight: bold;\">" + "The help system is under construction, " + "it will be concluded in the upcoming versions of Ultra GPS Logger!!!" + "<br><br>" + "Check out the <a href=\"open://userguide\">Quick Start and User Guide</a>" + "</span>" + "<br><br>");

      if (AppLog.isDebugEnabled())
      {
         // write html file
         try
         {
            // When debug logging is on, the final HTML is saved as ugl_help.html in the debug
            // directory; a write failure is only printed.
            FileWriter fstream = new FileWriter(AppLog.getDebugDirectory() + "/ugl_help.html");
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(data);
            out.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }

      wvc.parentKey = parentKey;
      wvc.key = key;

      webView.loadData(data, "text/html", null);
   }
}
