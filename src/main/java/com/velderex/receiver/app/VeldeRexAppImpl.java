/*
 * Android Application subclass that serves as the receiver's process-wide entry point. onCreate
 * publishes the instance through a static field, initializes Utils, builds the configuration and
 * routes java.util.logging output to one CustomHandler. Other code reaches the instance through
 * getMediaApp, then lazily gets a started AirReceiverProcess or the config, and can stop
 * MirrorCastService.
 */
package com.velderex.receiver.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.core.AirReceiverProcess;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.service.MirrorCastService;
import com.renrilin.receiver.protocol.util.CustomHandler;
import com.renrilin.receiver.protocol.util.Utils;

import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import unnamed.ErrorThrower;

public class VeldeRexAppImpl extends Application implements IApp
{

   /**
    * Set in onCreate and null until Android has created the application, so getMediaApp checks it
    * before returning.
    */
   private static VeldeRexAppImpl veldeRexApp = null;

   private AirReceiverProcess airReceiverProcess;

   private VeldeRexAppConfig veldeRexAppConfig;


   public static VeldeRexAppImpl getMediaApp()
   {
      if (veldeRexApp == null)
      {
         ErrorThrower.throwNullPointer("please initialize first!");
      }
      return veldeRexApp;
   }

   /**
    * Synchronized so that concurrent first callers share a single instance and start is called on
    * it only once.
    */
   public  synchronized  AirReceiverProcess getAirReceiverProcess()
   {
      if(airReceiverProcess==null)
      {
         airReceiverProcess=new AirReceiverProcess(this);
         airReceiverProcess.start();
      }
      return airReceiverProcess;
   }


   @Override
   public synchronized VeldeRexAppConfig getConfig()
   {
      if(veldeRexAppConfig==null)
      veldeRexAppConfig=new VeldeRexAppConfig(this);
       return veldeRexAppConfig;
   }


  @Override
  public Context getContext()
  {
    return this;
  }

   @Override
   public void onCreate()
   {
      super.onCreate();
      veldeRexApp = this;
       try {
           // A failure in Utils.init is logged, and startup goes on without it.
           Utils.init(this);
       } catch (Exception e) {
           Log.e(VeldeRexAppImpl.class.getSimpleName(),"",e);
       }
       // Built eagerly here, so later getConfig calls return this instance and do not create
       // another.
       veldeRexAppConfig = new VeldeRexAppConfig(veldeRexApp);
       {

           //log
           Handler customHandler = new CustomHandler();
           {
               Handler[] androidHandlers = new Handler[]{
                       customHandler
               };

               // The empty name selects the root logger. Its existing handlers are removed first,
               // so records that reach the root go only to CustomHandler.
               Logger cl = LogManager.getLogManager().getLogger("");

               {
                   Handler[] arr = cl.getHandlers();
                   for (Handler i : arr)
                       cl.removeHandler(i);
               }

               Handler h = androidHandlers[0];
               if (h != null) {
                   LogManager.getLogManager().getLogger("").addHandler(h);

               }
           }

       }
   }


   public synchronized  void stopAirReceiverService() {
    try {
       stopService(new Intent(this, MirrorCastService.class));
    } catch (Throwable e) {
        Log.e(VeldeRexAppImpl.class.getSimpleName(),"",e);
    }
  }
}
