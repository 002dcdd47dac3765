package com.ixtatia.mercedesproadapterapp.android.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixtatia.mercedesproadapterapp.android.app.handler.DiagnosisControllerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandlerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandlerImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.ApiProviderFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.ComponentProviderFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AdapterConfigManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.MessageRepositoryFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.SettingsManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.VehicleManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AccessAwareAdapterConfigManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManager_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManagerImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail.TripDetailFragment_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageDetailFragment_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;
import com.ixtatia.mercedesproadapterapp.android.app.handler.DiagnosisHandlerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.DiagnosisStatusFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.LoginHandlerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.VehicleSyncFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.SilentWorkflowHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.SilentWorkflowHandlerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.GlobalDiagnosisModelHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.GlobalDiagnosisModelHandler_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionHandler_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionStateListener;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message.VehicleMessageService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message.VehicleMessageServiceInjector;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.WorkflowFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.LoginHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.LogoutHandlerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncService_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncServiceInjector;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AppManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AppManagerModule;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AppStateCallbacksFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.AppStateManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.SignalManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.TripManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.TripTypeManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.DiagnosisAppStateListener;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.DiagnosisAppStateListener_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.RetrofitApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.RetrofitApiProviderFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProviderImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProviderImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageManager_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.BackendFirmwareManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.BackendFirmwareManagerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.DefaultSettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.DefaultSettingsManager_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalListener;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalPlayer;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalPlayerFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManagerImplFactory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManagerImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManagerImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.domain.BlockedAdapterFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisEntityFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisKernelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisStateFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.DomainModule;
import com.ixtatia.mercedesproadapterapp.android.domain.LocationProviderFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.ObdConnectionStateFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.SettingsAdapterFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.SettingsUserFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.TripRepositoryFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.UserModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.VehicleModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.VehicleStatusFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepositoryFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepositoryImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterStore;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterStoreFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModelImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModelImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SettingsToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SettingsToggleModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModelFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModelImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.EventBusImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepositoryImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettingsFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettingsImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs.PreferenceStore;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettingsFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettingsImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettingsMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ActiveAndroidTripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ActiveAndroidTripRepositoryFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepositoryFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepositoryImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleService;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleServiceFactory;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleServiceImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepositoryImpl_Factory;
import com.ixtatia.mercedesproadapterapp.android.ui.common.map.BaseMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.ConfigurableStep;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardFragmentMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardView;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisActivityMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.diagnosis.DiagnosisView;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogFragmentInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogView;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.TripDetailActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail.TripDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map.TripMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitActivity_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitView;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeActivityInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeView;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivityMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GaragePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageView;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainView;
import com.ixtatia.mercedesproadapterapp.android.ui.message.MessageActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.ConversationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailFragmentMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.MessageDetailView;
import com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation.NewConversationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFrameFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFrameFragment_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFramePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment.SetupFrameView;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ActivateServiceCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ActivateServiceCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckLoginCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckLoginCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckObdAdapterCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckObdAdapterCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckServicesCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CheckServicesCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.CouplingHintCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DisableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DisableCyclicDiagnosisCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DongleCouplingCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.DongleCouplingCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableBluetoothCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableBluetoothCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableCyclicDiagnosisCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.EnableCyclicDiagnosisCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOffCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOnCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.IgnitionOnCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ReadVinCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.ReadVinCommandInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleConfigDownloadCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleConfigDownloadCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleSyncCommand;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.command.VehicleSyncCommandMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity_MembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashView;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationActivityMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.VehicleLocationView;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragmentMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragmentPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragmentView;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugActivityMembersInjector;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.WebserviceDebugView;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment.WebserviceDebugFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment.WebserviceDebugFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Wires the whole object graph once, in the constructor. It keeps one Provider per binding and one
 * MembersInjector per type that has fields to fill. The public methods do one of two things:
 * return provider.get() for a binding, or hand a target object to its injector. The field names
 * often differ from the type they hold, so go by the declared type when tracing a dependency.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<Application> application;

  private Provider<Context> context;

  private Provider<AppEventBus> eventBus;

  /**
   * Most bindings come in pairs. The first field is the concrete class built by its own factory.
   * The second is the interface form, produced by a module factory that takes the first provider.
   * Only the second is passed on to other factories.
   */
  private Provider<GlobalSettingsImpl> settingsStore;

  private Provider<GlobalSettings> settingsRepository;

  private MembersInjector<UserSettingsImpl> userSettingsInjector;

  private Provider<UserSettingsImpl> userSettings;

  private Provider<UserSettings> userSettingsRepository;

  /**
   * Holds the DefaultSettingsManager. The SettingsManager that getSettingsManager returns and most
   * factories receive is userManagerApi.
   */
  private Provider<DefaultSettingsManager> userManager;

  private Provider<SettingsManager> userManagerApi;

  private Provider<UserRepositoryImpl> userRepository;

  private Provider<UserRepository> userRepositoryApi;

  private Provider<ComponentProviderImpl> userStorage;

  private Provider<ComponentProvider> userStorageApi;

  /**
   * Holds UserManagerImpl. The UserManager that getUserManager returns is sessionManagerApi.
   */
  private Provider<UserManagerImpl> sessionManager;

  private Provider<UserManager> sessionManagerApi;

  /**
   * Holds SetupRequiredModelImpl and its SetupRequiredModel view. This pair is separate from
   * vehicleStatusProvider below, which is the VehicleStatusRepository.
   */
  private Provider<SetupRequiredModelImpl> vehicleStatusSource;

  private Provider<SetupRequiredModel> vehicleStatusRepository;

  private Provider<BlockedAdapterRepositoryImpl> blockedAdapterSource;

  private Provider<BlockedAdapterRepository> blockedAdapterRepository;

  /**
   * Holds BlockedAdapterStore and its BlockedAdapterIdModel view. This pair is separate from
   * diagnosisModelSource2 and diagnosisModelApi, which hold the ToggleModel.
   */
  private Provider<BlockedAdapterStore> diagnosisModelSource;

  private Provider<BlockedAdapterIdModel> diagnosisModelRepository;

  /**
   * Holds BlockedAdapterManagerImpl. deviceManagerApi is the BlockedAdapterManager. Do not confuse
   * it with deviceManagerInstance, which is the ApiProvider.
   */
  private Provider<BlockedAdapterManagerImpl> deviceManager;

  private Provider<BlockedAdapterManager> deviceManagerApi;

  private Provider<VehicleStatusRepository> vehicleStatusProvider;

  private Provider<LocationRepository> locationRepository;

  private Provider<VehicleServiceImpl> vehicleSource;

  private Provider<VehicleService> vehicleRepository;

  private Provider<VehicleManagerImpl> vehicleManager;

  private Provider<VehicleManager> vehicleManagerApi;

  /**
   * Holds BackendFirmwareManager. The SessionManager that getSessionManager returns is
   * diagnosisManagerApi.
   */
  private Provider<BackendFirmwareManager> connectionManager;

  private Provider<SessionManager> diagnosisManagerApi;

  private Provider<DiagnosisWorkflow> diagnosisHandlerSource;

  private Provider<DiagnosisWorkflows> diagnosisHandler;

  /**
   * Holds the AdapterConfigManagerApi pair. The AppStateManager is a different binding, kept in
   * appStateManagerInstance.
   */
  private Provider<AccessAwareAdapterConfigManager> appStateSource;

  private Provider<AdapterConfigManagerApi> appStateManager;

  private Provider<SettingsToggleModel> diagnosisModelSource2;

  private Provider<ToggleModel> diagnosisModelApi;

  private Provider<IgnitionStateModelImpl> diagnosisConnectionSource;

  private Provider<IgnitionStateModel> diagnosisConnection;

  private Provider<BluetoothStateModelImpl> diagnosisSignalSource;

  private Provider<BluetoothStateModel> diagnosisSignal;

  private Provider<ObdConnectionModel> obdConnectionModel;

  private Provider<ObdConnectionStateChangeModel> diagnosisData;

  private Provider<TripStartSignalPlayer> signalSource;

  private Provider<TripStartSignalListener> signalManager;

  private Provider<IgnitionHandler> diagnosisNotifierSource;

  private Provider<IgnitionStateListener> diagnosisNotifier;

  private Provider<GlobalDiagnosisModelHandler> diagnosisMessageSource;

  private Provider<DiagnosisLifecycle> diagnosisMessageHandler;

  private Provider<SilentWorkflowHandler> messageHandlerSource;

  private Provider<CyclicWorkflow> messageHandler;

  /**
   * Holds MessageManager. getMessageRepository returns connectionStateManager, its
   * MessageRepository view.
   */
  private Provider<MessageManager> connectionStateSource;

  private Provider<MessageRepository> connectionStateManager;

  private Provider<DiagnosisAppStateListener> appStateDataSource;

  private Provider<AppStateManager.Listener> appStateProvider;

  private Provider<AppStateManager> appStateManagerInstance;

  private Provider<RetrofitApiProvider> deviceSource;

  private Provider<ApiProvider> deviceManagerInstance;

  private Provider<TripTypeManagerImpl> tripTypeSource;

  private Provider<TripTypeManager> tripTypeManager;

  /**
   * actionHandlerSource provides LoginHandler. actionHandler is the LoginHandler built from it,
   * and that is what the injectors receive.
   */
  private Provider<LoginHandler> actionHandlerSource;

  private Provider<AuthenticationHandler> actionHandler;

  private Provider<VehicleSyncHandlerImpl> vehicleSyncSource;

  private Provider<VehicleSyncHandler> vehicleSyncHandler;

  private Provider<ActiveAndroidTripRepository> tripSource;

  private Provider<TripRepository> tripRepository;

  private Provider<TripManagerImpl> tripSourceApi;

  private Provider<TripManager> tripManager;

  /**
   * One injector per target type that has dependencies. Types with nothing to inject get a
   * MembersInjectors.noOp() in their inject method instead of a field here.
   */
  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private MembersInjector<VehicleSyncService> vehicleSyncServiceInjector;

  private MembersInjector<SetupFrameFragment> setupFrameFragmentInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentInjector;

  private MembersInjector<MessageDetailFragment> messageDetailFragmentInjector;

  private MembersInjector<CheckLoginCommand> checkLoginCommandInjector;

  private MembersInjector<ActivateServiceCommand> activateServiceCommandInjector;

  private MembersInjector<CheckObdAdapterCommand> checkObdAdapterCommandInjector;

  private MembersInjector<DisableCyclicDiagnosisCommand> disableCyclicDiagnosisCommandInjector;

  private MembersInjector<DongleCouplingCommand> dongleCouplingCommandInjector;

  private MembersInjector<EnableBluetoothCommand> enableBluetoothCommandInjector;

  private MembersInjector<EnableCyclicDiagnosisCommand> enableCyclicDiagnosisCommandInjector;

  private MembersInjector<VehicleSyncCommand> vehicleSyncCommandInjector;

  private MembersInjector<IgnitionOnCommand> ignitionOnCommandInjector;

  private MembersInjector<DVFAApplication.InjectedDependencies> injectedDependenciesInjector;

  private MembersInjector<ReadVinCommand> readVinCommandInjector;

  private MembersInjector<VehicleConfigDownloadCommand> vehicleConfigDownloadCommandInjector;

  private MembersInjector<DiagnosisActivity> diagnosisActivityInjector;

  private MembersInjector<GarageDetailFragment> garageDetailFragmentInjector;

  private MembersInjector<DriversLogFragment> driversLogFragmentInjector;

  private MembersInjector<VehicleLocationActivity> vehicleLocationActivityInjector;

  private MembersInjector<TripDetailFragment> tripDetailFragmentInjector;

  private MembersInjector<VehicleMessageService> vehicleMessageServiceInjector;

  private MembersInjector<VehicleLocationFragment> vehicleLocationFragmentInjector;

  private MembersInjector<TripSplitActivity> tripSplitActivityInjector;

  private MembersInjector<CheckServicesCommand> checkServicesCommandInjector;

  private MembersInjector<TripMergeActivity> tripMergeActivityInjector;

  private MembersInjector<WebserviceDebugActivity> webserviceDebugActivityInjector;

  private MembersInjector<WebserviceDebugFragment> webserviceDebugFragmentInjector;

  private MembersInjector<TripSyncService> tripSyncServiceInjector;

  /**
   * Only builder() can create the Builder, so that is the normal path into this constructor. The
   * assert runs only when assertions are enabled. Without them, a null builder fails with a
   * NullPointerException at the first builder.appModule read in initialize.
   */
  AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder each time, with all four module fields null. Any module left unset
   * reaches the module factories in initialize as null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warnings come from the repeated casts of MembersInjectors.noOp() through the raw
   * MembersInjector type into a specific parameterized type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // application, context and eventBus come first because almost every later factory takes at
    // least one of them. Only these three read builder.appModule.
    this.application =
        dagger.internal.ScopedProvider.create(ApplicationProvider.create(builder.appModule));

    this.context =
        dagger.internal.ScopedProvider.create(ContextProvider.create(builder.appModule));

    this.eventBus =
        dagger.internal.ScopedProvider.create(
            EventBusProvider.create(builder.appModule, EventBusImpl_Factory.create()));

    // The noOp() argument is the injector for GlobalSettingsImpl. It does nothing, so the instance
    // gets only what its constructor receives. The same pattern recurs for every factory that
    // takes a noOp() first argument.
    this.settingsStore =
        GlobalSettingsFactory.create(
            (MembersInjector<GlobalSettingsImpl>) (MembersInjector) MembersInjectors.noOp(), context);

    this.settingsRepository =
        dagger.internal.ScopedProvider.create(
            SettingsAdapterFactory.create(builder.domainModule, settingsStore));

    this.userSettingsInjector =
        UserSettingsMembersInjector.create(
            (MembersInjector<PreferenceStore>) (MembersInjector) MembersInjectors.noOp(), eventBus);

    // Needs userSettingsInjector, context and settingsRepository, all assigned above.
    this.userSettings =
        UserSettingsFactory.create(userSettingsInjector, context, settingsRepository);

    this.userSettingsRepository =
        dagger.internal.ScopedProvider.create(
            SettingsUserFactory.create(builder.domainModule, userSettings));

    // Combines the global settings and the user settings. Both repositories must already be
    // assigned.
    this.userManager = DefaultSettingsManager_Factory.create(settingsRepository, userSettingsRepository);

    this.userManagerApi =
        dagger.internal.ScopedProvider.create(
            SettingsManagerFactory.create(builder.managerModule, userManager));

    // Depends only on the SettingsManager, so it can be built before any user or session binding.
    this.userRepository = UserRepositoryFactory.create(userManagerApi);

    this.userRepositoryApi =
        dagger.internal.ScopedProvider.create(
            UserModelFactory.create(builder.domainModule, userRepository));

    // Built from application alone. Its interface form, userStorageApi, is later shared by the
    // user manager, the device state manager, the Retrofit provider and several injectors.
    this.userStorage = ComponentProviderImpl_Factory.create(application);

    this.userStorageApi =
        dagger.internal.ScopedProvider.create(
            ComponentProviderFactory.create(builder.managerModule, userStorage));

    // All four inputs must be assigned above: userRepositoryApi, application, userStorageApi and
    // eventBus.
    this.sessionManager = UserManagerImpl_Factory.create(userRepositoryApi, application, userStorageApi, eventBus);

    // This module factory takes userSettingsRepository in addition to the implementation provider.
    // A change to the UserManager module method has to keep that second argument.
    this.sessionManagerApi =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.manager.UserSettingsFactory.create(builder.managerModule, sessionManager, userSettingsRepository));

    // Takes userManagerApi, the SettingsManager, not the UserManager.
    this.vehicleStatusSource =
        SetupRequiredModelFactory.create(
            (MembersInjector<SetupRequiredModelImpl>) (MembersInjector) MembersInjectors.noOp(),
            userManagerApi);

    this.vehicleStatusRepository =
        dagger.internal.ScopedProvider.create(
            DiagnosisStateFactory.create(builder.domainModule, vehicleStatusSource));

    // No dependencies other than the do-nothing injector.
    this.blockedAdapterSource =
        BlockedAdapterRepositoryFactory.create(
            (MembersInjector<BlockedAdapterRepositoryImpl>) (MembersInjector) MembersInjectors.noOp());

    this.blockedAdapterRepository =
        dagger.internal.ScopedProvider.create(
            BlockedAdapterFactory.create(builder.domainModule, blockedAdapterSource));

    // Reads the user settings, so it must follow userSettingsRepository.
    this.diagnosisModelSource =
        BlockedAdapterStoreFactory.create(
            (MembersInjector<BlockedAdapterStore>) (MembersInjector) MembersInjectors.noOp(), userSettingsRepository);

    this.diagnosisModelRepository =
        dagger.internal.ScopedProvider.create(
            DiagnosisEntityFactory.create(builder.domainModule, diagnosisModelSource));

    // Needs blockedAdapterRepository and diagnosisModelRepository, so it has to come after both of
    // them.
    this.deviceManager = BlockedAdapterManagerFactory.create(
            (MembersInjector<BlockedAdapterManagerImpl>) (MembersInjector) MembersInjectors.noOp(),
            context, userManagerApi, blockedAdapterRepository, diagnosisModelRepository);

    this.deviceManagerApi =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.manager.BlockedAdapterManagerFactory.create(builder.managerModule, deviceManager));

    // The implementation factories take no arguments, so they are created inline and not kept in
    // fields.
    this.vehicleStatusProvider =
        dagger.internal.ScopedProvider.create(
            VehicleStatusFactory.create(
                builder.domainModule,
                VehicleStatusRepositoryImpl_Factory.create()));

    this.locationRepository =
        dagger.internal.ScopedProvider.create(
            LocationProviderFactory.create(builder.domainModule, LocationRepositoryImpl_Factory.create()));

    // Needs vehicleStatusProvider and locationRepository from just above.
    this.vehicleSource =
        VehicleServiceFactory.create(
            (MembersInjector<VehicleServiceImpl>) (MembersInjector) MembersInjectors.noOp(),
            vehicleStatusProvider,
            locationRepository);

    this.vehicleRepository =
        dagger.internal.ScopedProvider.create(
            VehicleModelFactory.create(builder.domainModule, vehicleSource));

    this.vehicleManager = VehicleManagerImpl_Factory.create(vehicleRepository, sessionManagerApi, eventBus);

    this.vehicleManagerApi =
        dagger.internal.ScopedProvider.create(
            VehicleManagerFactory.create(builder.managerModule, vehicleManager));

    // Seven dependencies, the last being vehicleManagerApi. That is why the blocked adapter and
    // vehicle bindings are all created before it.
    this.connectionManager = BackendFirmwareManagerFactory.create(
            (MembersInjector<BackendFirmwareManager>) (MembersInjector) MembersInjectors.noOp(),
            context, eventBus, userManagerApi, sessionManagerApi, vehicleStatusRepository, deviceManagerApi, vehicleManagerApi);

    // The AppManager module method also takes application. The result is the SessionManager
    // binding used as diagnosisManagerApi throughout the rest of the method.
    this.diagnosisManagerApi =
        dagger.internal.ScopedProvider.create(
            AppManagerFactory.create(builder.managerModule, application, connectionManager));

    // WorkflowFactory builds a DiagnosisWorkflow from the SessionManager.
    // getDiagnosisComponent returns its DiagnosisWorkflows view.
    this.diagnosisHandlerSource =
        WorkflowFactory.create(diagnosisManagerApi);

    this.diagnosisHandler =
        dagger.internal.ScopedProvider.create(
            DiagnosisHandlerFactory.create(builder.handlerModule, diagnosisHandlerSource));

    // Needs userStorageApi and eventBus. The AdapterConfigManagerApi it backs is what
    // messageHandlerSource and the vehicle config download command receive.
    this.appStateSource =
        AdapterConfigManager_Factory.create(
            (MembersInjector<AccessAwareAdapterConfigManager>) (MembersInjector) MembersInjectors.noOp(),
            context,
            userStorageApi,
            eventBus);

    this.appStateManager = dagger.internal.ScopedProvider.create(AdapterConfigManagerFactory.create(builder.managerModule, appStateSource));

    // Reads settingsRepository (global settings). Its result is the ToggleModel that
    // getDiagnosisModel returns.
    this.diagnosisModelSource2 =
        SettingsToggleModelFactory.create(
            (MembersInjector<SettingsToggleModel>) (MembersInjector) MembersInjectors.noOp(), settingsRepository);

    this.diagnosisModelApi = dagger.internal.ScopedProvider.create(DiagnosisModelFactory.create(builder.domainModule, diagnosisModelSource2));

    // Needs only eventBus. diagnosisConnection, its IgnitionStateModel view, feeds the ignition
    // handler, the global diagnosis handler, the logout handler and the ignition-on command.
    this.diagnosisConnectionSource =
        IgnitionStateModelFactory.create(
            (MembersInjector<IgnitionStateModelImpl>) (MembersInjector) MembersInjectors.noOp(), eventBus);

    this.diagnosisConnection = dagger.internal.ScopedProvider.create(DiagnosisKernelFactory.create(builder.domainModule, diagnosisConnectionSource));

    this.diagnosisSignalSource =
        BluetoothStateModelFactory.create(
            (MembersInjector<BluetoothStateModelImpl>) (MembersInjector) MembersInjectors.noOp());

    this.diagnosisSignal = dagger.internal.ScopedProvider.create(com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisHandlerFactory.create(builder.domainModule, diagnosisSignalSource));

    this.obdConnectionModel = ObdConnectionModelFactory.create(
            (MembersInjector<ObdConnectionModel>) (MembersInjector) MembersInjectors.noOp(),
            vehicleStatusRepository, diagnosisManagerApi, deviceManagerApi, eventBus);

    this.diagnosisData = dagger.internal.ScopedProvider.create(ObdConnectionStateFactory.create(builder.domainModule, obdConnectionModel));

    // Built from context alone. signalManager, the TripStartSignalListener view, is what the
    // ignition handler receives.
    this.signalSource =
        TripStartSignalPlayerFactory.create(context);

    this.signalManager = dagger.internal.ScopedProvider.create(SignalManagerFactory.create(builder.managerModule, signalSource));

    this.diagnosisNotifierSource =
        IgnitionHandler_Factory.create(context, diagnosisConnection, signalManager);

    this.diagnosisNotifier = dagger.internal.ScopedProvider.create(DiagnosisStatusFactory.create(builder.handlerModule, diagnosisNotifierSource));

    // Twelve providers, passed by position. The last ones are diagnosisData and diagnosisNotifier.
    // Because of them, the OBD connection model and the ignition handler have to be built before
    // this line.
    this.diagnosisMessageSource =
        GlobalDiagnosisModelHandler_Factory.create(
            eventBus,
            diagnosisManagerApi,
            vehicleManagerApi,
            sessionManagerApi,
            vehicleStatusRepository,
            diagnosisConnection,
            diagnosisModelApi,
            deviceManagerApi,
            diagnosisSignal,
            diagnosisModelRepository,
            diagnosisData,
            diagnosisNotifier);

    // The DiagnosisLifecycle view built here is used by messageHandlerSource and by the
    // application injector. Both of those appear below it.
    this.diagnosisMessageHandler =
        dagger.internal.ScopedProvider.create(
            DiagnosisControllerFactory.create(builder.handlerModule, diagnosisMessageSource));

    this.messageHandlerSource =
        SilentWorkflowHandlerFactory.create(
            context,
            eventBus,
            userManagerApi,
            vehicleManagerApi,
            appStateManager,
            deviceManagerApi,
            diagnosisManagerApi,
            sessionManagerApi,
            diagnosisModelRepository,
            vehicleStatusRepository,
            diagnosisModelApi,
            diagnosisMessageHandler);

    // getCyclicWorkflow returns this provider's object. The enable and disable cyclic diagnosis
    // commands receive it too.
    this.messageHandler =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.handler.DiagnosisModelFactory.create(builder.handlerModule, messageHandlerSource));

    // Needs sessionManagerApi (the UserManager) and eventBus.
    this.connectionStateSource =
        MessageManager_Factory.create(context, sessionManagerApi, eventBus);

    this.connectionStateManager =
        dagger.internal.ScopedProvider.create(
            MessageRepositoryFactory.create(builder.managerModule, connectionStateSource));

    // The listener that the AppStateManager receives. It must exist before
    // appStateManagerInstance.
    this.appStateDataSource =
        DiagnosisAppStateListener_Factory.create(
            eventBus, vehicleStatusRepository, diagnosisModelRepository, userManagerApi);

    this.appStateProvider =
        dagger.internal.ScopedProvider.create(
            AppStateCallbacksFactory.create(builder.managerModule, appStateDataSource));

    this.appStateManagerInstance = dagger.internal.ScopedProvider.create(AppStateManagerFactory.create(
        builder.managerModule, application, appStateProvider));

    // The Retrofit-based ApiProvider needs sessionManagerApi and userStorageApi. Its view,
    // deviceManagerInstance, must exist before the trip type manager, the trip manager and the
    // network-check commands.
    this.deviceSource =
        RetrofitApiProviderFactory.create(context, eventBus, sessionManagerApi, userStorageApi);

    this.deviceManagerInstance = dagger.internal.ScopedProvider.create(ApiProviderFactory.create(builder.managerModule, deviceSource));

    this.tripTypeSource =
        TripTypeManagerImplFactory.create(userManagerApi, context, deviceManagerInstance);

    this.tripTypeManager = dagger.internal.ScopedProvider.create(TripTypeManagerFactory.create(
        builder.managerModule, tripTypeSource));

    // Twelve dependencies. Among them are connectionStateManager, appStateManagerInstance and
    // tripTypeManager, which is why this is one of the last bindings.
    this.actionHandlerSource =
        LogoutHandlerFactory.create(
            (MembersInjector<LoginHandler>) (MembersInjector) MembersInjectors.noOp(),
            context,
            userManagerApi,
            sessionManagerApi,
            connectionStateManager,
            diagnosisManagerApi,
            appStateManagerInstance,
            eventBus,
            diagnosisConnection,
            diagnosisModelApi,
            vehicleStatusRepository,
            tripTypeManager);

    // LoginHandlerFactory turns the LoginHandler provider into the LoginHandler binding. Every
    // injector that receives actionHandler depends on this line.
    this.actionHandler =
        dagger.internal.ScopedProvider.create(
            LoginHandlerFactory.create(builder.handlerModule, actionHandlerSource));

    // The declared type of this provider is VehicleSyncHandlerImpl. VehicleSyncFactory
    // then exposes it as the VehicleSyncHandler.
    this.vehicleSyncSource =
        VehicleSyncHandlerImpl_Factory.create(
            (MembersInjector<VehicleSyncHandlerImpl>) (MembersInjector) MembersInjectors.noOp(),
            context,
            vehicleManagerApi,
            diagnosisManagerApi,
            diagnosisModelApi,
            eventBus);

    this.vehicleSyncHandler =
        dagger.internal.ScopedProvider.create(VehicleSyncFactory.create(builder.handlerModule, vehicleSyncSource));

    // Built from userRepositoryApi alone.
    this.tripSource =
        ActiveAndroidTripRepositoryFactory.create(userRepositoryApi);

    this.tripRepository =
        dagger.internal.ScopedProvider.create(TripRepositoryFactory.create(builder.domainModule, tripSource));

    // Seven dependencies, including tripRepository and deviceManagerInstance. Both must be
    // assigned above.
    this.tripSourceApi =
        TripManagerImpl_Factory.create(
            tripRepository,
            sessionManagerApi,
            eventBus,
            userManagerApi,
            deviceManagerInstance,
            vehicleManagerApi, context);

    this.tripManager = dagger.internal.ScopedProvider.create(TripManagerFactory.create(
        builder.managerModule, tripSourceApi));

    // From here on only injectors are created. They can be in any order among themselves, but all
    // of them must follow the bindings they name. The first argument covers the supertype, here
    // GenericActivity. It is a no-op, so nothing is filled in at that level from this class.
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<MainPresenter, MainView>>) (MembersInjector) MembersInjectors.noOp(),
            userManagerApi,
            tripManager,
            actionHandler,
            sessionManagerApi,
            diagnosisManagerApi,
            connectionStateManager,
            eventBus);

    this.splashActivityInjector =
        SplashActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<SplashPresenter, SplashView>>) (MembersInjector)
                MembersInjectors.noOp(),
            actionHandler,
            sessionManagerApi,
            userManagerApi,
            tripTypeManager);

    // Injects into a Service subclass. The Service supertype level gets the no-op.
    this.vehicleSyncServiceInjector =
        VehicleSyncServiceInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            vehicleSyncHandler,
            actionHandler,
            sessionManagerApi,
            diagnosisManagerApi,
            userStorageApi,
            eventBus,
            userManagerApi);

    this.setupFrameFragmentInjector =
        SetupFrameFragment_MembersInjector.create(
            (MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>>) (MembersInjector)
                MembersInjectors.noOp(),
            diagnosisHandler);

    this.onboardingActivityInjector =
        OnboardingActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(), settingsRepository);

    this.dashboardFragmentInjector =
        DashboardFragmentMembersInjector.create(
            (MembersInjector<BaseFragment<DashboardPresenter, DashboardView>>) (MembersInjector)
                MembersInjectors.noOp(),
            vehicleManagerApi,
            diagnosisManagerApi);

    this.messageDetailFragmentInjector =
        MessageDetailFragmentMembersInjector.create(
            (MembersInjector<BaseFragment<MessageDetailPresenter, MessageDetailView>>) (MembersInjector)
                MembersInjectors.noOp(),
            connectionStateManager);

    // All the network-check commands share the NetworkCheckStep supertype. It always gets a no-op
    // here, so only fields declared on each command class are set.
    this.checkLoginCommandInjector =
        CheckLoginCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(), sessionManagerApi);

    this.activateServiceCommandInjector =
        ActivateServiceCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            vehicleManagerApi,
            deviceManagerInstance,
            actionHandler,
            eventBus);

    this.checkObdAdapterCommandInjector =
        CheckObdAdapterCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            diagnosisManagerApi,
            actionHandler,
            deviceManagerApi);

    this.disableCyclicDiagnosisCommandInjector =
        DisableCyclicDiagnosisCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            messageHandler);

    this.dongleCouplingCommandInjector =
        DongleCouplingCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            diagnosisManagerApi,
            actionHandler);

    this.enableBluetoothCommandInjector =
        EnableBluetoothCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(), diagnosisManagerApi);

    this.enableCyclicDiagnosisCommandInjector =
        EnableCyclicDiagnosisCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            messageHandler,
            vehicleStatusRepository);

    this.vehicleSyncCommandInjector =
        VehicleSyncCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            diagnosisManagerApi,
            vehicleManagerApi,
            sessionManagerApi,
            vehicleSyncHandler,
            actionHandler);

    // Typed against ConfigurableStep, not NetworkCheckStep.
    this.ignitionOnCommandInjector =
        IgnitionOnCommandInjector.create(
            (MembersInjector<ConfigurableStep>) (MembersInjector) MembersInjectors.noOp(),
            eventBus,
            diagnosisConnection);

    // Unlike every other injector here, this one takes no supertype injector. It receives ten
    // providers, most of them the long-lived handlers and managers. It serves
    // DVFAApplication.InjectedDependencies.
    this.injectedDependenciesInjector =
        InjectionsMembersInjector.create(
            sessionManagerApi,
            eventBus,
            diagnosisMessageHandler,
            messageHandler,
            diagnosisNotifier,
            diagnosisData,
            appStateManagerInstance,
            diagnosisManagerApi,
            userStorageApi,
            actionHandler);

    // The read VIN and config download commands share the DiagnosisWorkflowStep supertype.
    this.readVinCommandInjector =
        ReadVinCommandInjector.create(
            (MembersInjector<DiagnosisWorkflowStep>) (MembersInjector) MembersInjectors.noOp(),
            diagnosisManagerApi);

    this.vehicleConfigDownloadCommandInjector =
        VehicleConfigDownloadCommandMembersInjector.create(
            (MembersInjector<DiagnosisWorkflowStep>) (MembersInjector) MembersInjectors.noOp(),
            vehicleManagerApi,
            appStateManager,
            diagnosisManagerApi,
            actionHandler);

    this.diagnosisActivityInjector =
        DiagnosisActivityMembersInjector.create(
            (MembersInjector<GenericActivity<DiagnosisPresenter, DiagnosisView>>) (MembersInjector)
                MembersInjectors.noOp(),
            diagnosisManagerApi);

    this.garageDetailFragmentInjector =
        GarageDetailFragment_MembersInjector.create(
            (MembersInjector<BaseFragment<GaragePresenter, GarageView>>) (MembersInjector) MembersInjectors.noOp(),
            userSettingsRepository);

    this.driversLogFragmentInjector =
        DriversLogFragmentInjector.create(
            (MembersInjector<BaseFragment<DriversLogPresenter, DriversLogView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    this.vehicleLocationActivityInjector =
        VehicleLocationActivityMembersInjector.create(
            (MembersInjector<GenericActivity<VehicleLocationPresenter, VehicleLocationView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userManagerApi);

    this.tripDetailFragmentInjector =
        TripDetailFragment_MembersInjector.create(
            (MembersInjector<Fragment>) (MembersInjector) MembersInjectors.noOp(), userSettingsRepository);

    this.vehicleMessageServiceInjector =
        VehicleMessageServiceInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            diagnosisManagerApi,
            userManagerApi);

    // The supertype is BaseMapFragment, not BaseFragment.
    this.vehicleLocationFragmentInjector =
        VehicleLocationFragmentMembersInjector.create(
            (MembersInjector<BaseMapFragment<VehicleLocationFragmentPresenter,
                    VehicleLocationFragmentView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userManagerApi,
            vehicleManagerApi);

    this.tripSplitActivityInjector =
        TripSplitActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<TripSplitPresenter, TripSplitView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    this.checkServicesCommandInjector =
        CheckServicesCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            deviceManagerInstance);

    this.tripMergeActivityInjector =
        TripMergeActivityInjector.create(
            (MembersInjector<GenericActivity<TripMergePresenter, TripMergeView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    this.webserviceDebugActivityInjector =
        WebserviceDebugActivityMembersInjector.create(
            (MembersInjector<GenericActivity<WebserviceDebugPresenter, WebserviceDebugView>>) (MembersInjector)
                MembersInjectors.noOp(),
            deviceManagerInstance,
            sessionManagerApi);

    this.webserviceDebugFragmentInjector =
        WebserviceDebugFragmentMembersInjector.create(
            (MembersInjector<Fragment>) (MembersInjector) MembersInjectors.noOp(),
            deviceManagerInstance,
            sessionManagerApi);

    this.tripSyncServiceInjector =
        TripSyncService_MembersInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            tripManager,
            actionHandler,
            sessionManagerApi,
            userStorageApi,
            eventBus,
            userManagerApi);
  }

  /**
   * Each getter calls get() on the stored provider at every call. What that returns on repeated
   * calls is decided by the provider, not by this method.
   */
  @Override
  public DiagnosisWorkflows getDiagnosisComponent() {
    // diagnosisHandler holds the DiagnosisWorkflows binding.
    return diagnosisHandler.get();
  }

  @Override
  public CyclicWorkflow getCyclicWorkflow() {
    // messageHandler holds the CyclicWorkflow.
    return messageHandler.get();
  }

  @Override
  public VehicleSyncHandler getVehicleSyncHandler() {
    return vehicleSyncHandler.get();
  }

  @Override
  public SessionManager getSessionManager() {
    // The SessionManager lives in diagnosisManagerApi.
    return diagnosisManagerApi.get();
  }

  @Override
  public TripManager getTripManager() {
    return tripManager.get();
  }

  @Override
  public UserManager getUserManager() {
    // The UserManager lives in sessionManagerApi.
    return sessionManagerApi.get();
  }

  @Override
  public ApiProvider getApiProvider() {
    // The ApiProvider is deviceManagerInstance, not deviceManagerApi.
    return deviceManagerInstance.get();
  }

  @Override
  public AppStateManager getActivityTracker() {
    return appStateManagerInstance.get();
  }

  @Override
  public TripTypeManager getTripTypeManager() {
    return tripTypeManager.get();
  }

  @Override
  public VehicleManager getVehicleManager() {
    return vehicleManagerApi.get();
  }

  @Override
  public SettingsManager getSettingsManager() {
    // The SettingsManager lives in userManagerApi.
    return userManagerApi.get();
  }

  @Override
  public AppEventBus getEventBus() {
    return eventBus.get();
  }

  @Override
  public MessageRepository getMessageRepository() {
    // The MessageRepository lives in connectionStateManager.
    return connectionStateManager.get();
  }

  @Override
  public ToggleModel getDiagnosisModel() {
    // Returns the ToggleModel, not BlockedAdapterIdModel.
    return diagnosisModelApi.get();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSplashActivity(SplashActivity activity) {
    splashActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectVehicleSyncService(VehicleSyncService service) {
    vehicleSyncServiceInjector.injectMembers(service);
  }

  /**
   * SetupActivity gets a no-op injector, so this call sets no fields. The same holds for every
   * inject method below that uses MembersInjectors.noOp() directly.
   */
  @Override
  public void injectSetupActivity(SetupActivity activity) {
    MembersInjectors.<SetupActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectSetupFrameFragment(SetupFrameFragment fragment) {
    setupFrameFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectOnboardingActivity(OnboardingActivity activity) {
    onboardingActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectDashboardFragment(DashboardFragment fragment) {
    dashboardFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectConversationFragment(ConversationFragment fragment) {
    MembersInjectors.<ConversationFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void injectMessageActivity(MessageActivity activity) {
    MembersInjectors.<MessageActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectMessageDetailFragment(MessageDetailFragment fragment) {
    messageDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNewConversationFragment(NewConversationFragment fragment) {
    MembersInjectors.<NewConversationFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void injectCheckLoginCommand(CheckLoginCommand command) {
    checkLoginCommandInjector.injectMembers(command);
  }

  @Override
  public void injectActivateServiceCommand(ActivateServiceCommand command) {
    activateServiceCommandInjector.injectMembers(command);
  }

  @Override
  public void injectCheckObdAdapterCommand(CheckObdAdapterCommand command) {
    checkObdAdapterCommandInjector.injectMembers(command);
  }

  @Override
  public void injectDisableCyclicDiagnosisCommand(DisableCyclicDiagnosisCommand command) {
    disableCyclicDiagnosisCommandInjector.injectMembers(command);
  }

  @Override
  public void injectDongleCouplingCommand(DongleCouplingCommand command) {
    dongleCouplingCommandInjector.injectMembers(command);
  }

  @Override
  public void injectEnableBluetoothCommand(EnableBluetoothCommand command) {
    enableBluetoothCommandInjector.injectMembers(command);
  }

  @Override
  public void injectEnableCyclicDiagnosisCommand(EnableCyclicDiagnosisCommand command) {
    enableCyclicDiagnosisCommandInjector.injectMembers(command);
  }

  @Override
  public void injectVehicleSyncCommand(VehicleSyncCommand command) {
    vehicleSyncCommandInjector.injectMembers(command);
  }

  @Override
  public void injectIgnitionOnCommand(IgnitionOnCommand command) {
    ignitionOnCommandInjector.injectMembers(command);
  }

  /**
   * The target is the DVFAApplication.InjectedDependencies holder, not the Application object itself.
   */
  @Override
  public void injectApplication(DVFAApplication.InjectedDependencies injectedDependencies) {
    injectedDependenciesInjector.injectMembers(injectedDependencies);
  }

  @Override
  public void injectReadVinCommand(ReadVinCommand command) {
    readVinCommandInjector.injectMembers(command);
  }

  @Override
  public void injectIgnitionOffCommand(IgnitionOffCommand command) {
    MembersInjectors.<IgnitionOffCommand>noOp().injectMembers(command);
  }

  @Override
  public void injectVehicleConfigDownloadCommand(VehicleConfigDownloadCommand command) {
    vehicleConfigDownloadCommandInjector.injectMembers(command);
  }

  @Override
  public void injectCouplingHintCommand(CouplingHintCommand command) {
    MembersInjectors.<CouplingHintCommand>noOp().injectMembers(command);
  }

  @Override
  public void injectDiagnosisActivity(DiagnosisActivity activity) {
    diagnosisActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectGarageActivity(GarageActivity activity) {
    MembersInjectors.<GarageActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectGarageDetailFragment(GarageDetailFragment fragment) {
    garageDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectDriversLogFragment(DriversLogFragment fragment) {
    driversLogFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTripDetailActivity(TripDetailActivity activity) {
    MembersInjectors.<TripDetailActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectVehicleLocationActivity(VehicleLocationActivity activity) {
    vehicleLocationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTripMapFragment(TripMapFragment fragment) {
    MembersInjectors.<TripMapFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void injectTripDetailFragment(TripDetailFragment fragment) {
    tripDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectVehicleMessageService(VehicleMessageService service) {
    vehicleMessageServiceInjector.injectMembers(service);
  }

  @Override
  public void injectVehicleLocationFragment(VehicleLocationFragment fragment) {
    vehicleLocationFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTripSplitActivity(TripSplitActivity activity) {
    tripSplitActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectCheckServicesCommand(CheckServicesCommand command) {
    checkServicesCommandInjector.injectMembers(command);
  }

  @Override
  public void injectTripMergeActivity(TripMergeActivity activity) {
    tripMergeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectWebserviceDebugActivity(WebserviceDebugActivity activity) {
    webserviceDebugActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectWebserviceDebugFragment(WebserviceDebugFragment fragment) {
    webserviceDebugFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTripSyncService(TripSyncService service) {
    tripSyncServiceInjector.injectMembers(service);
  }

  /**
   * Holds the four modules. Its constructor is private and it has no setters, so instances come
   * only from builder(). Any field left null is passed on as null to the module factories in
   * initialize.
   */
  public static final class Builder {
    /**
     * Read only for application, context and the event bus.
     */
    AppModule appModule;

    AppManagerModule managerModule;

    com.ixtatia.mercedesproadapterapp.android.app.handler.AppModule handlerModule;

    DomainModule domainModule;

    private Builder() {}
  }
}
