/*
 * Application subclass that does all of its setup only in the main process: it runs the early
 * initializers, builds the one AppComponent from four modules, injects its own dependency holder,
 * and, when the SDK settings are configured, starts automatic login on an io thread. Secondary
 * processes never build the component, so getComponent returns null there. As boot listener it
 * starts cyclic diagnosis through the injected CyclicWorkflow.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionStateListener;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.init.base.Initializer;
import com.ixtatia.mercedesproadapterapp.android.app.init.logging.LoggingInitializer;
import com.ixtatia.mercedesproadapterapp.android.app.init.storage.StorageInitializer;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AppManagerModule;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.utils.BootReceiver;
import com.ixtatia.mercedesproadapterapp.android.domain.DomainModule;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.crashlytics.CrashlyticsStubInitializer;
import com.caltelix.cc.sdk.settings.SdkSettings;

import java.util.List;

import javax.inject.Inject;

public class DVFAApplication extends Application implements BootReceiver.BootListener
{
  /**
   * Null until onCreate builds it, and always null outside the main process.
   */
  private AppComponent appComponent;
  private final InjectedDependencies injections = new InjectedDependencies();


  @Override
  public void onCreate()
  {
    super.onCreate();

    if (isMainProcess())
    {
      //early dependencies initialization
      Initializer[] initializers = {
        new StorageInitializer(this, "dvfaUser"),
        new CrashlyticsStubInitializer(),
        new LoggingInitializer()
      };
      // Initializers start in array order, storage first and logging last, all before the
      // component is built.
      for (Initializer init : initializers)
      {
        init.start(init.getName());
      }

      //actual application init.
      AppComponentImpl.Builder builder = AppComponentImpl.builder();
      builder.appModule = new AppModule(this);
      builder.managerModule = new AppManagerModule();
      builder.handlerModule = new com.ixtatia.mercedesproadapterapp.android.app.handler.AppModule(this);
      builder.domainModule = new DomainModule(this);
      // Only managerModule falls back to a default; a missing handler, app or domain module stops
      // startup with IllegalStateException.
      if (builder.handlerModule == null)
      {
        throw new IllegalStateException("handlerModule must be set");
      }
      if (builder.managerModule == null)
      {
        builder.managerModule = new AppManagerModule();
      }
      if (builder.appModule == null)
      {
        throw new IllegalStateException("appModule must be set");
      }
      if (builder.domainModule == null)
      {
        throw new IllegalStateException("domainModule must be set");
      }
      // The builder must have all four modules set before this call.
      appComponent = new AppComponentImpl(builder);
      // Assigns the holder's @Inject fields; tripHandler and cyclicWorkflow, read later in this
      // class, are null before this call.
      appComponent.injectApplication(injections);


      if (SdkSettings.getInstance(this).isConfigured())
      {
        // autoLogin waits for the vehicle sync broadcast, which is delivered on the main thread,
        // so it runs on a worker thread.
        rx.Observable.just((Object) null).doOnCompleted(new rx.functions.Action0()
        {
          @Override
          public void call()
          {
            // Runs when the one-item Observable completes; subscribeOn moves that work to an io
            // scheduler thread, so onCreate returns without waiting for login.
            injections.tripHandler.autoLogin();
          }
        }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
      }
    }
  }

  public static AppComponent getComponent(Context context)
  {
    // Throws ClassCastException if the application context is not a DVFAApplication; returns null
    // outside the main process or before onCreate has run.
    DVFAApplication app = (DVFAApplication) context.getApplicationContext();
    return app.appComponent;
  }

  private boolean isMainProcess()
  {
    Context applicationContext = getApplicationContext();
    int pid = android.os.Process.myPid();
    // Stays empty if the process list is null or has no entry for this pid, so the method then
    // returns false.
    String processName = "";
    ActivityManager manager = (ActivityManager) applicationContext.getSystemService
      (Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
    if (apps != null)
    {
      for (ActivityManager.RunningAppProcessInfo processInfo : apps)
      {
        if (processInfo.pid == pid)
        {
          processName = processInfo.processName;
          break;
        }
      }
    }
    // Matches the package name ignoring case; a process whose name has anything appended to the
    // package name counts as secondary.
    if (processName != null && processName.equalsIgnoreCase("com.ixtatia.mercedesproadapterapp.android"))
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  @Override
  public final void onBootCompleted()
  {
    // The process check is repeated because injections is only filled in the main process.
    if(isMainProcess())
    {
      injections.cyclicWorkflow.startCyclicDiagnosis();
    }
  }

  /**
   * Fields are set by injection; names do not always follow types, for example vehicleManager
   * holds a SessionManager and tripHandler an AuthenticationHandler.
   */
  @SuppressWarnings("unused")
  public final class InjectedDependencies
  {
	  @Inject UserManager manager;
	  @Inject AppEventBus eventBus;
    @Inject DiagnosisLifecycle diagnosisHandler;
    @Inject CyclicWorkflow cyclicWorkflow;
    @Inject IgnitionStateListener diagnosisService;
    @Inject ObdConnectionStateChangeModel obdStateModel;
    @Inject AppStateManager appStateManager;
    @Inject SessionManager vehicleManager;
    @Inject ComponentProvider syncManager;
    @Inject AuthenticationHandler tripHandler;
  }
}
