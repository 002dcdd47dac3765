/*
 * Declares the application's dependency graph as a singleton-scoped injection component: getter
 * methods hand out shared managers, handlers, models and workflows, and inject methods fill the
 * @Inject fields of objects that the platform or app code creates itself, such as services,
 * activities, fragments and setup commands. DVFAApplication builds the implementation,
 * AppComponentImpl, in onCreate from four modules and keeps it in a field, and other code reaches
 * it through DVFAApplication.getComponent. This only happens in the main process, so in any other
 * process getComponent returns null and none of these methods can be called.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message.VehicleMessageService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncService;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.TripDetailActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail.TripDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map.TripMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.ConversationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation.NewConversationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ActivateServiceCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckLoginCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckObdAdapterCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckServicesCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CouplingHintCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DisableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DongleCouplingCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableBluetoothCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOffCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOnCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ReadVinCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleConfigDownloadCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleSyncCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFrameFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment.WebserviceDebugFragment;

import javax.inject.Singleton;

/**
 * Singleton scope ties scoped bindings to this component instance; because the application builds
 * one component in the main process and keeps it, such objects are shared by every caller of these
 * getters and inject methods.
 */
@Singleton
@SuppressWarnings("unused")
public interface AppComponent
{

  //management
	SessionManager getSessionManager();
	/**
	 * Returns the same type that InjectionsMembersInjector places in InjectedDependencies.manager;
	 * whether both are one instance depends on how AppComponentImpl scopes the binding.
	 */
	UserManager getUserManager();
	ApiProvider getApiProvider();
	SettingsManager getSettingsManager();
  /**
   * EventBusProvider in this package can supply this type by returning the EventBusImpl from its
   * own provider, so callers only see the AppEventBus interface.
   */
  AppEventBus getEventBus();
	MessageRepository getMessageRepository();
	VehicleManager getVehicleManager();
	TripManager getTripManager();
	TripTypeManager getTripTypeManager();
	/**
	 * The name differs from the return type: this returns the AppStateManager, the type also
	 * injected into InjectedDependencies.appStateManager.
	 */
	AppStateManager getActivityTracker();

  //handler
  VehicleSyncHandler getVehicleSyncHandler();
  /**
   * The same type is injected into the application, whose onBootCompleted calls
   * startCyclicDiagnosis on it in the main process.
   */
  CyclicWorkflow getCyclicWorkflow();


  //model
  ToggleModel getDiagnosisModel();

  //diagnosis
  DiagnosisWorkflows getDiagnosisComponent();

  //application injections
  void injectApplication(DVFAApplication.InjectedDependencies dependencies);

  //service
  void injectVehicleMessageService(VehicleMessageService instance);
  void injectTripSyncService(TripSyncService instance);
  void injectVehicleSyncService(VehicleSyncService instance);

  //activities and fragments
  void injectDashboardFragment(DashboardFragment instance);
  void injectDiagnosisActivity(DiagnosisActivity instance);
  void injectDriversLogFragment(DriversLogFragment instance);
  void injectTripDetailActivity(TripDetailActivity instance);
  void injectTripDetailFragment(TripDetailFragment instance);
  void injectTripMapFragment(TripMapFragment instance);
  void injectTripSplitActivity(TripSplitActivity instance);
  void injectTripMergeActivity(TripMergeActivity instance);
  void injectOnboardingActivity(OnboardingActivity instance);
  void injectGarageActivity(GarageActivity instance);
  void injectGarageDetailFragment(GarageDetailFragment instance);
  void injectMainActivity(MainActivity instance);
  void injectMessageActivity(MessageActivity instance);
  void injectConversationFragment(ConversationFragment instance);
  void injectMessageDetailFragment(MessageDetailFragment instance);
  void injectNewConversationFragment(NewConversationFragment instance);
  void injectSetupActivity(SetupActivity instance);
  /**
   * The setup command classes are injected the same way, one method per concrete class; injection
   * follows the declared parameter type, so a new command type needs its own method here to get
   * its own fields filled.
   */
  void injectActivateServiceCommand(ActivateServiceCommand instance);
  void injectCheckLoginCommand(CheckLoginCommand instance);
  void injectCheckObdAdapterCommand(CheckObdAdapterCommand instance);
  void injectCheckServicesCommand(CheckServicesCommand instance);
  void injectCouplingHintCommand(CouplingHintCommand instance);
  void injectDisableCyclicDiagnosisCommand(DisableCyclicDiagnosisCommand instance);
  void injectDongleCouplingCommand(DongleCouplingCommand instance);
  void injectEnableBluetoothCommand(EnableBluetoothCommand instance);
  void injectEnableCyclicDiagnosisCommand(EnableCyclicDiagnosisCommand instance);
  void injectIgnitionOffCommand(IgnitionOffCommand instance);
  void injectIgnitionOnCommand(IgnitionOnCommand instance);
  void injectReadVinCommand(ReadVinCommand instance);
  void injectVehicleConfigDownloadCommand(VehicleConfigDownloadCommand instance);
  void injectVehicleSyncCommand(VehicleSyncCommand instance);
  void injectSetupFrameFragment(SetupFrameFragment instance);
  void injectSplashActivity(SplashActivity instance);
  void injectVehicleLocationActivity(VehicleLocationActivity instance);
  void injectVehicleLocationFragment(VehicleLocationFragment instance);
  void injectWebserviceDebugActivity(WebserviceDebugActivity instance);
  void injectWebserviceDebugFragment(WebserviceDebugFragment instance);
}
