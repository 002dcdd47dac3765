/*
 * Builds the application's dependency graph with Dagger and keeps it for the life of the
 * component. initialize reads four modules from a Builder and turns them into Provider fields,
 * most wrapped in ScopedProvider so that one binding yields one shared instance per component.
 * Bindings usually come in pairs: an unscoped provider for the concrete class, read only by the
 * scoped provider next to it that exposes the interface. Assignment order follows dependency
 * order, because a factory given a field that has not been assigned yet receives null. The getters
 * return scoped instances, and the inject methods pass activities, fragments, services and setup
 * commands to member injectors that fill their fields.
 */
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
 * return provider.get() for a binding, or hand a target object to its injector.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Scoped Application taken from appModule. It feeds the component provider, the user manager,
   * the session manager binding and the app state manager.
   */
  private Provider<Application> application;

  /**
   * Scoped Context from appModule. It is the most widely shared input, passed to the settings,
   * blocked adapter, adapter config, signal, ignition, message, API, trip type, trip and vehicle
   * sync factories.
   */
  private Provider<Context> context;

  /**
   * Scoped AppEventBus built from appModule around EventBusImpl_Factory. Because it is scoped,
   * every manager, model and injector that receives it shares one bus instance per component.
   */
  private Provider<AppEventBus> eventBus;

  /**
   * Unscoped GlobalSettingsImpl provider. Its only reader is the SettingsAdapterFactory call that
   * builds settingsRepository, so the scoped view decides how often it is asked for an instance.
   */
  private Provider<GlobalSettingsImpl> settingsStore;

  /**
   * Scoped GlobalSettings view. Besides settingsManager it feeds the user settings factory, the
   * toggle model and the onboarding injector directly.
   */
  private Provider<GlobalSettings> settingsRepository;

  /**
   * Member injector passed into UserSettingsFactory so that each UserSettingsImpl it builds has
   * its eventBus field filled. Fields declared in the PreferenceStore supertype get a no-op.
   */
  private MembersInjector<UserSettingsImpl> userSettingsInjector;

  private Provider<UserSettingsImpl> userSettings;

  /**
   * Scoped UserSettings view. It is read by settingsManagerSource, the user manager binding and
   * the blocked adapter store, and by five injectors: garage detail, drivers log, trip detail,
   * trip split and trip merge.
   */
  private Provider<UserSettings> userSettingsRepository;

  private Provider<DefaultSettingsManager> settingsManagerSource;

  /**
   * Scoped SettingsManager built from settingsManagerSource, which combines the global and user
   * settings repositories. Many later factories and injectors depend on it, so it is wired early.
   */
  private Provider<SettingsManager> settingsManager;

  private Provider<UserRepositoryImpl> userRepository;

  /**
   * Scoped UserRepository view over userRepository. It feeds the user manager and, later, the trip
   * repository factory.
   */
  private Provider<UserRepository> userRepositoryApi;

  private Provider<ComponentProviderImpl> componentProviderSource;

  /**
   * Scoped ComponentProvider view over componentProviderSource. It has a single Application input,
   * so it can be wired before any manager.
   */
  private Provider<ComponentProvider> componentProvider;

  private Provider<UserManagerImpl> userManagerSource;

  /**
   * Scoped UserManager. It comes from the manager package's UserSettingsFactory, which combines
   * userManagerSource with userSettingsRepository.
   */
  private Provider<UserManager> userManager;

  private Provider<SetupRequiredModelImpl> setupRequiredModelSource;

  /**
   * Scoped SetupRequiredModel built on settingsManager. It is read by the firmware manager, the
   * OBD connection model, both diagnosis handlers, the app state listener, the login handler and
   * the enable cyclic diagnosis command.
   */
  private Provider<SetupRequiredModel> setupRequiredModel;

  private Provider<BlockedAdapterRepositoryImpl> blockedAdapterSource;

  private Provider<BlockedAdapterRepository> blockedAdapterRepository;

  /**
   * Unscoped store built on userSettingsRepository. Its only reader is blockedAdapterIdModel.
   */
  private Provider<BlockedAdapterStore> blockedAdapterStore;

  /**
   * Scoped BlockedAdapterIdModel produced by DiagnosisEntityFactory from the unscoped store.
   */
  private Provider<BlockedAdapterIdModel> blockedAdapterIdModel;

  private Provider<BlockedAdapterManagerImpl> blockedAdapterManagerSource;

  /**
   * Scoped BlockedAdapterManager. It combines context, settingsManager, the blocked adapter
   * repository and the id model.
   */
  private Provider<BlockedAdapterManager> blockedAdapterManager;

  private Provider<VehicleStatusRepository> vehicleStatusRepository;

  private Provider<LocationRepository> locationRepository;

  private Provider<VehicleServiceImpl> vehicleServiceSource;

  /**
   * Scoped VehicleService built from the vehicle status and location repositories.
   */
  private Provider<VehicleService> vehicleService;

  private Provider<VehicleManagerImpl> vehicleManager;

  /**
   * Scoped VehicleManager view. getVehicleManager returns this field, not the unscoped
   * vehicleManager above it.
   */
  private Provider<VehicleManager> vehicleManagerApi;

  /**
   * Unscoped. Its only reader is the AppManagerFactory call that produces sessionManager.
   */
  private Provider<BackendFirmwareManager> backendFirmwareManager;

  /**
   * Scoped SessionManager, the binding with the most readers in this class: the diagnosis
   * workflows, the OBD model, both diagnosis handlers, login, vehicle sync, and most activities,
   * services and commands.
   */
  private Provider<SessionManager> sessionManager;

  private Provider<DiagnosisWorkflow> diagnosisWorkflowSource;

  /**
   * Scoped DiagnosisWorkflows. getDiagnosisComponent returns it, and the setup frame fragment
   * injector also receives it.
   */
  private Provider<DiagnosisWorkflows> diagnosisWorkflows;

  private Provider<AccessAwareAdapterConfigManager> adapterConfigManagerSource;

  /**
   * Scoped AdapterConfigManagerApi view. It feeds the cyclic workflow handler and the vehicle
   * config download command.
   */
  private Provider<AdapterConfigManagerApi> adapterConfigManager;

  private Provider<SettingsToggleModel> toggleModelSource;

  /**
   * Scoped ToggleModel built on settingsRepository. It is the object getDiagnosisModel returns.
   */
  private Provider<ToggleModel> toggleModel;

  private Provider<IgnitionStateModelImpl> ignitionStateModelSource;

  private Provider<IgnitionStateModel> ignitionStateModel;

  private Provider<BluetoothStateModelImpl> bluetoothStateModelSource;

  private Provider<BluetoothStateModel> bluetoothStateModel;

  /**
   * Unscoped provider. Its only reader is the scoped obdConnectionStateChangeModel, which is the
   * form every consumer receives.
   */
  private Provider<ObdConnectionModel> obdConnectionModel;

  private Provider<ObdConnectionStateChangeModel> obdConnectionStateChangeModel;

  private Provider<TripStartSignalPlayer> tripStartSignalPlayer;

  /**
   * Scoped TripStartSignalListener view over the signal player. Its only reader is the ignition
   * handler.
   */
  private Provider<TripStartSignalListener> tripStartSignalListener;

  private Provider<IgnitionHandler> ignitionHandler;

  /**
   * Scoped IgnitionStateListener backed by ignitionHandler. It goes to the global diagnosis
   * handler and to the application injector.
   */
  private Provider<IgnitionStateListener> ignitionStateListener;

  private Provider<GlobalDiagnosisModelHandler> diagnosisLifecycleSource;

  /**
   * Scoped DiagnosisLifecycle view over the global diagnosis model handler.
   */
  private Provider<DiagnosisLifecycle> diagnosisLifecycle;

  private Provider<SilentWorkflowHandler> cyclicWorkflowSource;

  /**
   * Scoped CyclicWorkflow backed by SilentWorkflowHandler. It is returned by getCyclicWorkflow and
   * injected into the enable and disable cyclic diagnosis commands and the application
   * dependencies.
   */
  private Provider<CyclicWorkflow> cyclicWorkflow;

  private Provider<MessageManager> messageManager;

  /**
   * Scoped MessageRepository backed by MessageManager. It feeds the login handler, the main
   * activity and the message detail fragment.
   */
  private Provider<MessageRepository> messageRepository;

  private Provider<DiagnosisAppStateListener> appStateListenerSource;

  private Provider<AppStateManager.Listener> appStateListener;

  /**
   * Scoped AppStateManager. getActivityTracker returns it under that name.
   */
  private Provider<AppStateManager> appStateManager;

  private Provider<RetrofitApiProvider> apiProviderSource;

  /**
   * Scoped ApiProvider view over the Retrofit implementation.
   */
  private Provider<ApiProvider> apiProvider;

  private Provider<TripTypeManagerImpl> tripTypeSource;

  /**
   * Scoped TripTypeManager. The login handler and the splash activity injector both receive it.
   */
  private Provider<TripTypeManager> tripTypeManager;

  /**
   * loginHandlerSource provides LoginHandler. authenticationHandler is the LoginHandler built from it,
   * and that is what the injectors receive.
   */
  private Provider<LoginHandler> loginHandlerSource;

  /**
   * Scoped AuthenticationHandler binding produced by LoginHandlerFactory. It is passed to the
   * application injector and to most injectors that need login state.
   */
  private Provider<AuthenticationHandler> authenticationHandler;

  private Provider<VehicleSyncHandlerImpl> vehicleSyncSource;

  /**
   * Scoped VehicleSyncHandler view. It feeds the vehicle sync service and the vehicle sync
   * command.
   */
  private Provider<VehicleSyncHandler> vehicleSyncHandler;

  private Provider<ActiveAndroidTripRepository> tripSource;

  /**
   * Scoped TripRepository. Its only reader is the trip manager.
   */
  private Provider<TripRepository> tripRepository;

  private Provider<TripManagerImpl> tripManagerSource;

  /**
   * Scoped TripManager. It feeds the main activity, the trip sync service and getTripManager.
   */
  private Provider<TripManager> tripManager;

  /**
   * Each injector field is built once in initialize and reused for every target of its type.
   * Providers are only asked for objects when injectMembers runs.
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

  /**
   * Fills the DVFAApplication.InjectedDependencies holder with the long-lived handlers and
   * managers.
   */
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
   * Package-private, so only code in this package that holds a Builder can create a component. All
   * wiring finishes here, before any getter or inject method can be called.
   */
  AppComponentImpl(Builder builder) {
    // Runs only when the JVM has assertions enabled. Otherwise a null builder shows up as a
    // NullPointerException the first time initialize reads builder.appModule.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder on every call. The Builder constructor is private, so outside this class
   * this is the only way to obtain one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Silences the unchecked warnings from the casts below. MembersInjectors.noOp() is generic, and
   * each result is cast through the raw MembersInjector type to the exact supertype injector a
   * factory expects.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first result, so every consumer gets the same Application.
    // appModule is read at this point, so it must already be set on the builder.
    this.application =
        dagger.internal.ScopedProvider.create(ApplicationProvider.create(builder.appModule));

    this.context =
        dagger.internal.ScopedProvider.create(ContextProvider.create(builder.appModule));

    // EventBusImpl_Factory is passed into the module's provider, so the module decides what is
    // bound as the bus. The ScopedProvider wrapper then keeps one bus per component.
    this.eventBus =
        dagger.internal.ScopedProvider.create(
            EventBusProvider.create(builder.appModule, EventBusImpl_Factory.create()));

    // GlobalSettingsImpl has no supertype fields to fill, hence the no-op injector. context is
    // assigned two statements earlier, which this call requires.
    this.settingsStore =
        GlobalSettingsFactory.create(
            (MembersInjector<GlobalSettingsImpl>) (MembersInjector) MembersInjectors.noOp(), context);

    // Must follow settingsStore. The scoped result, not settingsStore, is what every later factory
    // receives.
    this.settingsRepository =
        dagger.internal.ScopedProvider.create(
            SettingsAdapterFactory.create(builder.domainModule, settingsStore));

    // Needs eventBus, so it has to come after the bus binding. The no-op argument covers fields
    // declared in PreferenceStore.
    this.userSettingsInjector =
        UserSettingsMembersInjector.create(
            (MembersInjector<PreferenceStore>) (MembersInjector) MembersInjectors.noOp(), eventBus);

    // Needs userSettingsInjector, context and settingsRepository, all assigned above. This
    // provider is unscoped, and its only reader is userSettingsRepository.
    this.userSettings =
        UserSettingsFactory.create(userSettingsInjector, context, settingsRepository);

    this.userSettingsRepository =
        dagger.internal.ScopedProvider.create(
            SettingsUserFactory.create(builder.domainModule, userSettings));

    // Both repositories it combines are assigned just above. Moving this line above
    // userSettingsRepository would hand the factory a null provider.
    this.settingsManagerSource = DefaultSettingsManager_Factory.create(settingsRepository, userSettingsRepository);

    this.settingsManager =
        dagger.internal.ScopedProvider.create(
            SettingsManagerFactory.create(builder.managerModule, settingsManagerSource));

    // Built from settingsManager only and left unscoped. Its single reader is the scoped
    // userRepositoryApi on the next statement.
    this.userRepository = UserRepositoryFactory.create(settingsManager);

    this.userRepositoryApi =
        dagger.internal.ScopedProvider.create(
            UserModelFactory.create(builder.domainModule, userRepository));

    // Built from application alone. Its interface form, componentProvider, is later shared by the
    // user manager, the device state manager, the Retrofit provider and several injectors.
    this.componentProviderSource = ComponentProviderImpl_Factory.create(application);

    this.componentProvider =
        dagger.internal.ScopedProvider.create(
            ComponentProviderFactory.create(builder.managerModule, componentProviderSource));

    // All four inputs must be assigned above: userRepositoryApi, application, componentProvider and
    // eventBus.
    this.userManagerSource = UserManagerImpl_Factory.create(userRepositoryApi, application, componentProvider, eventBus);

    // Written fully qualified because the simple name UserSettingsFactory is already imported from
    // the domain settings package for userSettings. This one takes managerModule, the user manager
    // source and userSettingsRepository.
    this.userManager =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.manager.UserSettingsFactory.create(builder.managerModule, userManagerSource, userSettingsRepository));

    // Takes settingsManager, the SettingsManager, not the UserManager.
    this.setupRequiredModelSource =
        SetupRequiredModelFactory.create(
            (MembersInjector<SetupRequiredModelImpl>) (MembersInjector) MembersInjectors.noOp(),
            settingsManager);

    this.setupRequiredModel =
        dagger.internal.ScopedProvider.create(
            DiagnosisStateFactory.create(builder.domainModule, setupRequiredModelSource));

    // The repository takes no providers, only the no-op injector, so it has no ordering constraint
    // beyond the module it is wrapped with next.
    this.blockedAdapterSource =
        BlockedAdapterRepositoryFactory.create(
            (MembersInjector<BlockedAdapterRepositoryImpl>) (MembersInjector) MembersInjectors.noOp());

    this.blockedAdapterRepository =
        dagger.internal.ScopedProvider.create(
            BlockedAdapterFactory.create(builder.domainModule, blockedAdapterSource));

    // Needs userSettingsRepository, so it must come after that binding. It is unscoped, and
    // blockedAdapterIdModel is its only reader.
    this.blockedAdapterStore =
        BlockedAdapterStoreFactory.create(
            (MembersInjector<BlockedAdapterStore>) (MembersInjector) MembersInjectors.noOp(), userSettingsRepository);

    this.blockedAdapterIdModel =
        dagger.internal.ScopedProvider.create(
            DiagnosisEntityFactory.create(builder.domainModule, blockedAdapterStore));

    // Needs blockedAdapterRepository and blockedAdapterIdModel, so it has to come after both of
    // them.
    this.blockedAdapterManagerSource = BlockedAdapterManagerFactory.create(
            (MembersInjector<BlockedAdapterManagerImpl>) (MembersInjector) MembersInjectors.noOp(),
            context, settingsManager, blockedAdapterRepository, blockedAdapterIdModel);

    // Written fully qualified because the simple name BlockedAdapterManagerFactory is already
    // imported from the blockedadapter package, and that import is the one used for
    // blockedAdapterManagerSource.
    this.blockedAdapterManager =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.manager.BlockedAdapterManagerFactory.create(builder.managerModule, blockedAdapterManagerSource));

    // The repository factory takes no inputs. It is wrapped by domainModule through
    // VehicleStatusFactory and scoped so that one repository is shared.
    this.vehicleStatusRepository =
        dagger.internal.ScopedProvider.create(
            VehicleStatusFactory.create(
                builder.domainModule,
                VehicleStatusRepositoryImpl_Factory.create()));

    // Like the status repository, the location repository has no inputs. Both must exist before
    // vehicleServiceSource.
    this.locationRepository =
        dagger.internal.ScopedProvider.create(
            LocationProviderFactory.create(builder.domainModule, LocationRepositoryImpl_Factory.create()));

    // Needs vehicleStatusRepository and locationRepository from just above.
    this.vehicleServiceSource =
        VehicleServiceFactory.create(
            (MembersInjector<VehicleServiceImpl>) (MembersInjector) MembersInjectors.noOp(),
            vehicleStatusRepository,
            locationRepository);

    // The scoped VehicleService is the only form the vehicle manager sees.
    this.vehicleService =
        dagger.internal.ScopedProvider.create(
            VehicleModelFactory.create(builder.domainModule, vehicleServiceSource));

    // Needs userManager, so it cannot move above that binding. The result is unscoped and is read
    // only by vehicleManagerApi.
    this.vehicleManager = VehicleManagerImpl_Factory.create(vehicleService, userManager, eventBus);

    // The interface view that every other binding and injector receives. The concrete
    // vehicleManager provider is not passed anywhere else.
    this.vehicleManagerApi =
        dagger.internal.ScopedProvider.create(
            VehicleManagerFactory.create(builder.managerModule, vehicleManager));

    // Seven providers, including blockedAdapterManager and vehicleManagerApi. That is why it sits
    // after the vehicle bindings and just before the session manager that wraps it.
    this.backendFirmwareManager = BackendFirmwareManagerFactory.create(
            (MembersInjector<BackendFirmwareManager>) (MembersInjector) MembersInjectors.noOp(),
            context, eventBus, settingsManager, userManager, setupRequiredModel, blockedAdapterManager, vehicleManagerApi);

    // The AppManager module method also takes application. The result is the SessionManager
    // binding used as sessionManager throughout the rest of the method.
    this.sessionManager =
        dagger.internal.ScopedProvider.create(
            AppManagerFactory.create(builder.managerModule, application, backendFirmwareManager));

    // WorkflowFactory builds a DiagnosisWorkflow from the SessionManager.
    // getDiagnosisComponent returns its DiagnosisWorkflows view.
    this.diagnosisWorkflowSource =
        WorkflowFactory.create(sessionManager);

    // DiagnosisHandlerFactory here is the one imported from the handler package and takes
    // handlerModule. The domain package's class with the same simple name appears fully qualified
    // further down.
    this.diagnosisWorkflows =
        dagger.internal.ScopedProvider.create(
            DiagnosisHandlerFactory.create(builder.handlerModule, diagnosisWorkflowSource));

    // Needs componentProvider and eventBus. The AdapterConfigManagerApi it backs is what
    // cyclicWorkflowSource and the vehicle config download command receive.
    this.adapterConfigManagerSource =
        AdapterConfigManager_Factory.create(
            (MembersInjector<AccessAwareAdapterConfigManager>) (MembersInjector) MembersInjectors.noOp(),
            context,
            componentProvider,
            eventBus);

    // Scoped view over the access-aware manager. It is built after sessionManager, though none of
    // its inputs need that order.
    this.adapterConfigManager = dagger.internal.ScopedProvider.create(AdapterConfigManagerFactory.create(builder.managerModule, adapterConfigManagerSource));

    // Built on settingsRepository, the global settings, not on settingsManager. The scoped
    // toggleModel that wraps it is read by both diagnosis handlers, login, vehicle sync and
    // getDiagnosisModel.
    this.toggleModelSource =
        SettingsToggleModelFactory.create(
            (MembersInjector<SettingsToggleModel>) (MembersInjector) MembersInjectors.noOp(), settingsRepository);

    // DiagnosisModelFactory here is the imported domain one taking domainModule. The handler
    // package's class with the same simple name is used fully qualified for cyclicWorkflow.
    this.toggleModel = dagger.internal.ScopedProvider.create(DiagnosisModelFactory.create(builder.domainModule, toggleModelSource));

    // Needs only eventBus. ignitionStateModel, its IgnitionStateModel view, feeds the ignition
    // handler, the global diagnosis handler, the logout handler and the ignition-on command.
    this.ignitionStateModelSource =
        IgnitionStateModelFactory.create(
            (MembersInjector<IgnitionStateModelImpl>) (MembersInjector) MembersInjectors.noOp(), eventBus);

    // The scoped form produced by DiagnosisKernelFactory. Every later consumer receives this
    // field, never ignitionStateModelSource.
    this.ignitionStateModel = dagger.internal.ScopedProvider.create(DiagnosisKernelFactory.create(builder.domainModule, ignitionStateModelSource));

    // Needs no providers at all, only the no-op injector for BluetoothStateModelImpl.
    this.bluetoothStateModelSource =
        BluetoothStateModelFactory.create(
            (MembersInjector<BluetoothStateModelImpl>) (MembersInjector) MembersInjectors.noOp());

    // Written fully qualified because DiagnosisHandlerFactory is imported from the handler
    // package. This domain version wraps the Bluetooth model with domainModule.
    this.bluetoothStateModel = dagger.internal.ScopedProvider.create(com.ixtatia.mercedesproadapterapp.android.domain.DiagnosisHandlerFactory.create(builder.domainModule, bluetoothStateModelSource));

    // Reads setupRequiredModel, sessionManager, blockedAdapterManager and eventBus, so it must
    // follow all four. It stays unscoped, and its only reader is the scoped change model next.
    this.obdConnectionModel = ObdConnectionModelFactory.create(
            (MembersInjector<ObdConnectionModel>) (MembersInjector) MembersInjectors.noOp(),
            setupRequiredModel, sessionManager, blockedAdapterManager, eventBus);

    // This scoped view goes to the global diagnosis handler and to the application injector.
    this.obdConnectionStateChangeModel = dagger.internal.ScopedProvider.create(ObdConnectionStateFactory.create(builder.domainModule, obdConnectionModel));

    // Built from context alone. tripStartSignalListener, the TripStartSignalListener view, is what the
    // ignition handler receives.
    this.tripStartSignalPlayer =
        TripStartSignalPlayerFactory.create(context);

    this.tripStartSignalListener = dagger.internal.ScopedProvider.create(SignalManagerFactory.create(builder.managerModule, tripStartSignalPlayer));

    // Needs ignitionStateModel and tripStartSignalListener, both assigned above. It is unscoped,
    // and its only reader is the ignitionStateListener binding.
    this.ignitionHandler =
        IgnitionHandler_Factory.create(context, ignitionStateModel, tripStartSignalListener);

    // Uses handlerModule, unlike the ignition state model, which goes through domainModule.
    this.ignitionStateListener = dagger.internal.ScopedProvider.create(DiagnosisStatusFactory.create(builder.handlerModule, ignitionHandler));

    // Twelve providers, passed by position. The last ones are obdConnectionStateChangeModel and ignitionStateListener.
    // Because of them, the OBD connection model and the ignition handler have to be built before
    // this line.
    this.diagnosisLifecycleSource =
        GlobalDiagnosisModelHandler_Factory.create(
            eventBus,
            sessionManager,
            vehicleManagerApi,
            userManager,
            setupRequiredModel,
            ignitionStateModel,
            toggleModel,
            blockedAdapterManager,
            bluetoothStateModel,
            blockedAdapterIdModel,
            obdConnectionStateChangeModel,
            ignitionStateListener);

    // The DiagnosisLifecycle view built here is used by cyclicWorkflowSource and by the
    // application injector. Both of those appear below it.
    this.diagnosisLifecycle =
        dagger.internal.ScopedProvider.create(
            DiagnosisControllerFactory.create(builder.handlerModule, diagnosisLifecycleSource));

    // Twelve providers passed by position: context, eventBus, settingsManager, vehicleManagerApi,
    // adapterConfigManager, blockedAdapterManager, sessionManager, userManager,
    // blockedAdapterIdModel, setupRequiredModel, toggleModel and diagnosisLifecycle. Each must be
    // assigned before this statement.
    this.cyclicWorkflowSource =
        SilentWorkflowHandlerFactory.create(
            context,
            eventBus,
            settingsManager,
            vehicleManagerApi,
            adapterConfigManager,
            blockedAdapterManager,
            sessionManager,
            userManager,
            blockedAdapterIdModel,
            setupRequiredModel,
            toggleModel,
            diagnosisLifecycle);

    // Written fully qualified because DiagnosisModelFactory is imported from the domain package
    // for toggleModel. This is the handler package's class, taking handlerModule.
    this.cyclicWorkflow =
        dagger.internal.ScopedProvider.create(
            com.ixtatia.mercedesproadapterapp.android.app.handler.DiagnosisModelFactory.create(builder.handlerModule, cyclicWorkflowSource));

    // Needs userManager (the UserManager) and eventBus.
    this.messageManager =
        MessageManager_Factory.create(context, userManager, eventBus);

    // Scoped MessageRepository view over the unscoped MessageManager. Its consumers are the login
    // handler, the main activity and the message detail fragment.
    this.messageRepository =
        dagger.internal.ScopedProvider.create(
            MessageRepositoryFactory.create(builder.managerModule, messageManager));

    // The listener that the AppStateManager receives. It must exist before
    // appStateManager.
    this.appStateListenerSource =
        DiagnosisAppStateListener_Factory.create(
            eventBus, setupRequiredModel, blockedAdapterIdModel, settingsManager);

    // Wraps the listener through managerModule. The AppStateManager below takes this scoped view,
    // not the concrete listener.
    this.appStateListener =
        dagger.internal.ScopedProvider.create(
            AppStateCallbacksFactory.create(builder.managerModule, appStateListenerSource));

    // Takes application as well as the listener. The scoped result is read by the login handler,
    // the application injector and getActivityTracker.
    this.appStateManager = dagger.internal.ScopedProvider.create(AppStateManagerFactory.create(
        builder.managerModule, application, appStateListener));

    // The Retrofit-based ApiProvider needs userManager and componentProvider. Its view,
    // apiProvider, must exist before the trip type manager, the trip manager and the
    // network-check commands.
    this.apiProviderSource =
        RetrofitApiProviderFactory.create(context, eventBus, userManager, componentProvider);

    // Scoped ApiProvider view. It reaches the trip type manager, the trip manager, the activate
    // service and check services commands, and both web service debug injectors.
    this.apiProvider = dagger.internal.ScopedProvider.create(ApiProviderFactory.create(builder.managerModule, apiProviderSource));

    // Needs settingsManager, context and apiProvider, so it has to come after the API provider
    // binding.
    this.tripTypeSource =
        TripTypeManagerImplFactory.create(settingsManager, context, apiProvider);

    // Assigned before loginHandlerSource, which lists tripTypeManager as its last input.
    this.tripTypeManager = dagger.internal.ScopedProvider.create(TripTypeManagerFactory.create(
        builder.managerModule, tripTypeSource));

    // Twelve dependencies. Among them are messageRepository, appStateManager and
    // tripTypeManager, which is why this is one of the last bindings.
    this.loginHandlerSource =
        LogoutHandlerFactory.create(
            (MembersInjector<LoginHandler>) (MembersInjector) MembersInjectors.noOp(),
            context,
            settingsManager,
            userManager,
            messageRepository,
            sessionManager,
            appStateManager,
            eventBus,
            ignitionStateModel,
            toggleModel,
            setupRequiredModel,
            tripTypeManager);

    // LoginHandlerFactory turns the LoginHandler provider into the LoginHandler binding. Every
    // injector that receives authenticationHandler depends on this line.
    this.authenticationHandler =
        dagger.internal.ScopedProvider.create(
            LoginHandlerFactory.create(builder.handlerModule, loginHandlerSource));

    // The declared type of this provider is VehicleSyncHandlerImpl. VehicleSyncFactory
    // then exposes it as the VehicleSyncHandler.
    this.vehicleSyncSource =
        VehicleSyncHandlerImpl_Factory.create(
            (MembersInjector<VehicleSyncHandlerImpl>) (MembersInjector) MembersInjectors.noOp(),
            context,
            vehicleManagerApi,
            sessionManager,
            toggleModel,
            eventBus);

    // Scoped VehicleSyncHandler view. getVehicleSyncHandler, the vehicle sync service and the
    // vehicle sync command all receive this field.
    this.vehicleSyncHandler =
        dagger.internal.ScopedProvider.create(VehicleSyncFactory.create(builder.handlerModule, vehicleSyncSource));

    // Built from userRepositoryApi alone. The scoped tripRepository on the next statement is its
    // only reader.
    this.tripSource =
        ActiveAndroidTripRepositoryFactory.create(userRepositoryApi);

    // Uses domainModule. tripManagerSource is its only consumer.
    this.tripRepository =
        dagger.internal.ScopedProvider.create(TripRepositoryFactory.create(builder.domainModule, tripSource));

    // Seven dependencies, including tripRepository and apiProvider. Both must be
    // assigned above.
    this.tripManagerSource =
        TripManagerImpl_Factory.create(
            tripRepository,
            userManager,
            eventBus,
            settingsManager,
            apiProvider,
            vehicleManagerApi, context);

    // Scoped TripManager view. It must be assigned before the main activity and trip sync service
    // injectors, which both read it.
    this.tripManager = dagger.internal.ScopedProvider.create(TripManagerFactory.create(
        builder.managerModule, tripManagerSource));

    // Seven providers, including tripManager, authenticationHandler and messageRepository. Because
    // of them, this first injector comes after all the bindings. Fields of the GenericActivity
    // supertype get the no-op.
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<MainPresenter, MainView>>) (MembersInjector) MembersInjectors.noOp(),
            settingsManager,
            tripManager,
            authenticationHandler,
            userManager,
            sessionManager,
            messageRepository,
            eventBus);

    // Reads authenticationHandler, userManager, settingsManager and tripTypeManager at injection
    // time, not when this statement runs.
    this.splashActivityInjector =
        SplashActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<SplashPresenter, SplashView>>) (MembersInjector)
                MembersInjectors.noOp(),
            authenticationHandler,
            userManager,
            settingsManager,
            tripTypeManager);

    // Takes a no-op for the Android Service supertype. Besides vehicleSyncHandler it receives
    // login, user, session, component provider, event bus and settings providers.
    this.vehicleSyncServiceInjector =
        VehicleSyncServiceInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            vehicleSyncHandler,
            authenticationHandler,
            userManager,
            sessionManager,
            componentProvider,
            eventBus,
            settingsManager);

    // Receives only diagnosisWorkflows, the same scoped instance that getDiagnosisComponent
    // returns.
    this.setupFrameFragmentInjector =
        SetupFrameFragment_MembersInjector.create(
            (MembersInjector<BaseFragment<SetupFramePresenter, SetupFrameView>>) (MembersInjector)
                MembersInjectors.noOp(),
            diagnosisWorkflows);

    // Receives settingsRepository, the global settings, not settingsManager. The no-op covers
    // AppCompatActivity fields.
    this.onboardingActivityInjector =
        OnboardingActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(), settingsRepository);

    // Receives vehicleManagerApi and sessionManager, the same scoped instances the getters return.
    this.dashboardFragmentInjector =
        DashboardFragmentMembersInjector.create(
            (MembersInjector<BaseFragment<DashboardPresenter, DashboardView>>) (MembersInjector)
                MembersInjectors.noOp(),
            vehicleManagerApi,
            sessionManager);

    // Needs only messageRepository.
    this.messageDetailFragmentInjector =
        MessageDetailFragmentMembersInjector.create(
            (MembersInjector<BaseFragment<MessageDetailPresenter, MessageDetailView>>) (MembersInjector)
                MembersInjectors.noOp(),
            messageRepository);

    // NetworkCheckStep is the supertype of this and most other setup commands here, and each of
    // them gets a no-op for it. This one needs only userManager.
    this.checkLoginCommandInjector =
        CheckLoginCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(), userManager);

    // Needs apiProvider and authenticationHandler, so it depends on the late Retrofit and login
    // bindings.
    this.activateServiceCommandInjector =
        ActivateServiceCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            vehicleManagerApi,
            apiProvider,
            authenticationHandler,
            eventBus);

    // Reads blockedAdapterManager together with session and login state.
    this.checkObdAdapterCommandInjector =
        CheckObdAdapterCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            sessionManager,
            authenticationHandler,
            blockedAdapterManager);

    // Disable and enable cyclic diagnosis both receive the same scoped cyclicWorkflow, so both
    // commands act on one instance.
    this.disableCyclicDiagnosisCommandInjector =
        DisableCyclicDiagnosisCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            cyclicWorkflow);

    // Needs sessionManager and authenticationHandler.
    this.dongleCouplingCommandInjector =
        DongleCouplingCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            sessionManager,
            authenticationHandler);

    // Needs sessionManager only.
    this.enableBluetoothCommandInjector =
        EnableBluetoothCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(), sessionManager);

    // Receives setupRequiredModel as well as cyclicWorkflow.
    this.enableCyclicDiagnosisCommandInjector =
        EnableCyclicDiagnosisCommandInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            cyclicWorkflow,
            setupRequiredModel);

    // Five providers, including vehicleSyncHandler, which is assigned only after the login
    // handler. That is why this injector comes late.
    this.vehicleSyncCommandInjector =
        VehicleSyncCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            sessionManager,
            vehicleManagerApi,
            userManager,
            vehicleSyncHandler,
            authenticationHandler);

    // Unlike the network-check commands, its supertype is ConfigurableStep. It receives eventBus
    // and the scoped ignitionStateModel.
    this.ignitionOnCommandInjector =
        IgnitionOnCommandInjector.create(
            (MembersInjector<ConfigurableStep>) (MembersInjector) MembersInjectors.noOp(),
            eventBus,
            ignitionStateModel);

    // Unlike every other injector here, this one takes no supertype injector. It receives ten
    // providers, most of them the long-lived handlers and managers. It serves
    // DVFAApplication.InjectedDependencies.
    this.injectedDependenciesInjector =
        InjectionsMembersInjector.create(
            userManager,
            eventBus,
            diagnosisLifecycle,
            cyclicWorkflow,
            ignitionStateListener,
            obdConnectionStateChangeModel,
            appStateManager,
            sessionManager,
            componentProvider,
            authenticationHandler);

    // The read VIN and config download commands share the DiagnosisWorkflowStep supertype.
    this.readVinCommandInjector =
        ReadVinCommandInjector.create(
            (MembersInjector<DiagnosisWorkflowStep>) (MembersInjector) MembersInjectors.noOp(),
            sessionManager);

    // Needs adapterConfigManager and authenticationHandler as well as the vehicle and session
    // managers.
    this.vehicleConfigDownloadCommandInjector =
        VehicleConfigDownloadCommandMembersInjector.create(
            (MembersInjector<DiagnosisWorkflowStep>) (MembersInjector) MembersInjectors.noOp(),
            vehicleManagerApi,
            adapterConfigManager,
            sessionManager,
            authenticationHandler);

    // Needs sessionManager only.
    this.diagnosisActivityInjector =
        DiagnosisActivityMembersInjector.create(
            (MembersInjector<GenericActivity<DiagnosisPresenter, DiagnosisView>>) (MembersInjector)
                MembersInjectors.noOp(),
            sessionManager);

    // The garage detail, drivers log, trip detail, trip split and trip merge injectors each take
    // only userSettingsRepository.
    this.garageDetailFragmentInjector =
        GarageDetailFragment_MembersInjector.create(
            (MembersInjector<BaseFragment<GaragePresenter, GarageView>>) (MembersInjector) MembersInjectors.noOp(),
            userSettingsRepository);

    this.driversLogFragmentInjector =
        DriversLogFragmentInjector.create(
            (MembersInjector<BaseFragment<DriversLogPresenter, DriversLogView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    // Needs settingsManager only.
    this.vehicleLocationActivityInjector =
        VehicleLocationActivityMembersInjector.create(
            (MembersInjector<GenericActivity<VehicleLocationPresenter, VehicleLocationView>>) (MembersInjector)
                MembersInjectors.noOp(),
            settingsManager);

    // Here the supertype injector is for the support Fragment class, not BaseFragment.
    this.tripDetailFragmentInjector =
        TripDetailFragment_MembersInjector.create(
            (MembersInjector<Fragment>) (MembersInjector) MembersInjectors.noOp(), userSettingsRepository);

    // Takes a no-op for the Service supertype and fills only session and settings providers.
    this.vehicleMessageServiceInjector =
        VehicleMessageServiceInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            sessionManager,
            settingsManager);

    // The supertype is BaseMapFragment, which is given a no-op. It reads settingsManager and
    // vehicleManagerApi.
    this.vehicleLocationFragmentInjector =
        VehicleLocationFragmentMembersInjector.create(
            (MembersInjector<BaseMapFragment<VehicleLocationFragmentPresenter,
                    VehicleLocationFragmentView>>) (MembersInjector)
                MembersInjectors.noOp(),
            settingsManager,
            vehicleManagerApi);

    this.tripSplitActivityInjector =
        TripSplitActivity_MembersInjector.create(
            (MembersInjector<GenericActivity<TripSplitPresenter, TripSplitView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    // Needs only apiProvider.
    this.checkServicesCommandInjector =
        CheckServicesCommandMembersInjector.create(
            (MembersInjector<NetworkCheckStep>) (MembersInjector) MembersInjectors.noOp(),
            apiProvider);

    this.tripMergeActivityInjector =
        TripMergeActivityInjector.create(
            (MembersInjector<GenericActivity<TripMergePresenter, TripMergeView>>) (MembersInjector)
                MembersInjectors.noOp(),
            userSettingsRepository);

    // The web service debug activity and fragment injectors both receive apiProvider and
    // userManager, so both screens share the scoped instances.
    this.webserviceDebugActivityInjector =
        WebserviceDebugActivityMembersInjector.create(
            (MembersInjector<GenericActivity<WebserviceDebugPresenter, WebserviceDebugView>>) (MembersInjector)
                MembersInjectors.noOp(),
            apiProvider,
            userManager);

    this.webserviceDebugFragmentInjector =
        WebserviceDebugFragmentMembersInjector.create(
            (MembersInjector<Fragment>) (MembersInjector) MembersInjectors.noOp(),
            apiProvider,
            userManager);

    // The last injector. Like the vehicle sync service, it takes the Service no-op and shares
    // authenticationHandler, userManager, componentProvider, eventBus and settingsManager with it.
    this.tripSyncServiceInjector =
        TripSyncService_MembersInjector.create(
            (MembersInjector<Service>) (MembersInjector) MembersInjectors.noOp(),
            tripManager,
            authenticationHandler,
            userManager,
            componentProvider,
            eventBus,
            settingsManager);
  }

  /**
   * Every getter below calls get() on a ScopedProvider, so repeated calls on one component return
   * the same instance. The first call builds that instance along with any scoped dependency not
   * yet created.
   */
  @Override
  public DiagnosisWorkflows getDiagnosisComponent() {
    return diagnosisWorkflows.get();
  }

  @Override
  public CyclicWorkflow getCyclicWorkflow() {
    return cyclicWorkflow.get();
  }

  @Override
  public VehicleSyncHandler getVehicleSyncHandler() {
    return vehicleSyncHandler.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return sessionManager.get();
  }

  @Override
  public TripManager getTripManager() {
    return tripManager.get();
  }

  @Override
  public UserManager getUserManager() {
    return userManager.get();
  }

  @Override
  public ApiProvider getApiProvider() {
    return apiProvider.get();
  }

  @Override
  public AppStateManager getActivityTracker() {
    // The name differs from the binding. It returns the scoped AppStateManager.
    return appStateManager.get();
  }

  @Override
  public TripTypeManager getTripTypeManager() {
    return tripTypeManager.get();
  }

  @Override
  public VehicleManager getVehicleManager() {
    // Returns the scoped interface view, vehicleManagerApi, not the unscoped vehicleManager
    // provider.
    return vehicleManagerApi.get();
  }

  @Override
  public SettingsManager getSettingsManager() {
    return settingsManager.get();
  }

  @Override
  public AppEventBus getEventBus() {
    return eventBus.get();
  }

  @Override
  public MessageRepository getMessageRepository() {
    return messageRepository.get();
  }

  @Override
  public ToggleModel getDiagnosisModel() {
    // Returns the ToggleModel, not BlockedAdapterIdModel.
    return toggleModel.get();
  }

  /**
   * The inject methods delegate to injectors built in initialize. Fields a target inherits from
   * its supertype are left alone, since each of those injectors was given a no-op supertype
   * injector.
   */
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
   * SetupActivity has no injector of its own. A fresh no-op injector is created on each call and
   * leaves the activity untouched.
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

  /**
   * Nothing is injected into a ConversationFragment; the no-op injector returns without touching
   * it.
   */
  @Override
  public void injectConversationFragment(ConversationFragment fragment) {
    MembersInjectors.<ConversationFragment>noOp().injectMembers(fragment);
  }

  /**
   * MessageActivity also gets only a no-op, unlike the message detail fragment, which has a real
   * injector.
   */
  @Override
  public void injectMessageActivity(MessageActivity activity) {
    MembersInjectors.<MessageActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectMessageDetailFragment(MessageDetailFragment fragment) {
    messageDetailFragmentInjector.injectMembers(fragment);
  }

  /**
   * No fields are filled in a NewConversationFragment.
   */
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
    // Fills the holder's ten fields with scoped instances, so the holder shares objects with every
    // getter and injector of this component.
    injectedDependenciesInjector.injectMembers(injectedDependencies);
  }

  @Override
  public void injectReadVinCommand(ReadVinCommand command) {
    readVinCommandInjector.injectMembers(command);
  }

  /**
   * Unlike IgnitionOnCommand, which has a real injector, the ignition-off command receives
   * nothing.
   */
  @Override
  public void injectIgnitionOffCommand(IgnitionOffCommand command) {
    MembersInjectors.<IgnitionOffCommand>noOp().injectMembers(command);
  }

  @Override
  public void injectVehicleConfigDownloadCommand(VehicleConfigDownloadCommand command) {
    vehicleConfigDownloadCommandInjector.injectMembers(command);
  }

  /**
   * CouplingHintCommand has no injector. The call leaves it unchanged.
   */
  @Override
  public void injectCouplingHintCommand(CouplingHintCommand command) {
    MembersInjectors.<CouplingHintCommand>noOp().injectMembers(command);
  }

  @Override
  public void injectDiagnosisActivity(DiagnosisActivity activity) {
    diagnosisActivityInjector.injectMembers(activity);
  }

  /**
   * GarageActivity gets a no-op. Only its detail fragment has fields filled.
   */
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

  /**
   * TripDetailActivity gets a no-op. Its detail fragment has a real injector.
   */
  @Override
  public void injectTripDetailActivity(TripDetailActivity activity) {
    MembersInjectors.<TripDetailActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectVehicleLocationActivity(VehicleLocationActivity activity) {
    vehicleLocationActivityInjector.injectMembers(activity);
  }

  /**
   * TripMapFragment receives nothing here.
   */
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
   * Holds the four modules that initialize reads. Each module is read once, when the factory calls
   * that use it are wired.
   */
  public static final class Builder {
    /**
     * Same-package AppModule. It supplies the Application, Context and AppEventBus bindings.
     */
    AppModule appModule;

    /**
     * Wraps the manager bindings: settings, user, blocked adapter, vehicle, session, component
     * provider, adapter config, signal, message, app state, API, trip type and trip.
     */
    AppManagerModule managerModule;

    /**
     * A different class from the AppModule above. It is the handler package's AppModule and wraps
     * the diagnosis, ignition, cyclic workflow, login and vehicle sync bindings.
     */
    com.ixtatia.mercedesproadapterapp.android.app.handler.AppModule handlerModule;

    /**
     * Wraps the repository and model bindings, from global and user settings to the trip
     * repository.
     */
    DomainModule domainModule;

    /**
     * Private, so new instances come only through AppComponentImpl.builder().
     */
    private Builder() {}
  }
}
