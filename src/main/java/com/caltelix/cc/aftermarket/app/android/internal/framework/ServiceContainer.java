/*
 * Builds and caches the object graph behind the app's vehicle diagnosis, OBD adapter, vehicle
 * message, user backend and workflow services, all from one Context. Every getter except
 * getCacheDirectory creates its object on the first call, stores it in a field and returns that
 * same instance afterwards, so an object wired into several consumers is shared by all of them. A
 * getter obtains its own dependencies through other getters, so one public call such as
 * getFacadeProvider or getWorkflow builds the whole subgraph beneath it, deepest dependencies
 * first. Every object is created inside a block synchronized on the container, and Java monitors
 * are reentrant, so these nested getter calls on one thread never block themselves.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.caltelix.cc.aftermarket.app.android.framework.FacadeProvider;
import com.caltelix.cc.aftermarket.app.android.framework.b.HttpClientProvider;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.a.PreferenceSettings;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageQueue;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IStateListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.AndroidIdReader;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.CryptoEncryptor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.Encryptor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ToolkitOkHttpClientFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.EndpointFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.BluetoothDiagnosisCallback;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DelegatingDiagnosisCallback;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.ServiceFacades;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.UserFacade2;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.VehicleDiagnosisFacade2;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.VinProblemModelUpdater;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceImpl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceManager;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdAdapterFacade;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionModelListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.DataDirectories;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.Deployable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.DirectoryConfigurator;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.ParameterizationDeployer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.SystemDataDirectoryConfigurator;
import com.caltelix.cc.aftermarket.app.android.internal.framework.b.SystemDataDirectoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.InVehicleState;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.PreferenceInVehicleState;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolListenerRegistry;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceConfigurationHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.BackendListenerHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.BackendResponseProblemModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.DataServiceMarker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ObdAdapterServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ObdAdapterServiceFactoryImpl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ProfileDataService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ResponseProblemListener;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ServiceMarker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.UserAgentInfo;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.UserBackendHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.UserCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.VehicleDeleterFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.VehicleMasterDataServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.DiagnosticReporter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.AuthHeaderProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.HeaderProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.FirebaseJobScheduler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobControl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.JobScheduler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.job.PendingUploadJobStore;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModelImpl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagnosisDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.LoggingDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.DiagnosisDataWriterFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.VehicleDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource.DiagLogicDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.BlockedObdAdapterProblemModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.LiveVehicleDiagnosisModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.NotificationModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.UnknownVinDiagnosisProblemModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleDiagnosisModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleDiagnosisModelMap;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process.DiagnosisAction;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process.TriggeredVehicleDiagnosisProcess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyProviderFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyProviderFactoryImpl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.updater.LiveVehicleDiagnosisModelUpdater;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload.UploadListenerGroup;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload.UploadQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload.VehicleDiagnosisDataUploadQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.DiagnosisWakeupTriggerDeterminer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.WakeUpTriggerDeterminer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.BatteryHistorianModePatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.ConnectionReleaser;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.DiagnosisWorkflow;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.SynchronousDiagnosisExecutor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowCallbackController;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowController;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowResetter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowRunnerProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowScheduler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.WorkflowStateController;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.DefaultVehicleMessageServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.VehicleMessageCache;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.VehicleMessageCacheImpl;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.MessageUploadQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.VehicleMessagesFacade;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.VehicleMessagesUploadQueue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.VehicleServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.DatabaseStoreProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.StoreProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.HexUuidMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.UuidLongMapper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.apache.commons.lang3.Validate;

import retrofit.android.MainThreadExecutor;

/**
 * Final, with instance fields only, so each container owns its own graph and two containers built
 * from the same context create separate service objects.
 */
public final class ServiceContainer {
    /**
     * The only required input; it is validated in the constructor and is the source of the
     * Application, the device identifier read for the UUID mapper, and the Google Play driver.
     */
    private final Context context;
    private Application application;
    /**
     * Holds a DiagnosisErrorHandler instance, typed as the listener interface, that is distinct
     * from the diagnosisErrorHandler field even though both wrap the same blocked-adapter model.
     */
    private DiagnosisErrorListener diagnosisErrorListener;
    /**
     * Despite its name, this caches the user-agent string from UserAgentInfo, which is passed to
     * both the endpoint factory and the hardware device manager.
     */
    private String userName;
    private DiagnosticReporter diagnosticReporter;
    private Executor mainExecutor;
    private BlockedObdAdapterProblemModel blockedObdAdapterProblemModel;
    private SessionMasterKeyProviderFactory sessionMasterKeyProviderFactory;
    private HeaderProvider headerProvider;
    private FirebaseJobDispatcher firebaseJobDispatcher;
    private ServiceFactoryProvider serviceFactoryProvider;
    private HttpClientProvider httpClientProvider;
    private VehicleMessageCache vehicleMessageCache;
    private StoreProvider storeProvider;
    private UuidLongMapper uuidLongMapper;
    private VehicleDataSource vehicleDataSource;
    private ProtocolListenerRegistry protocolListenerRegistry;
    private InVehicleState inVehicleState;
    private LiveVehicleDiagnosisModel liveVehicleDiagnosisModel;
    private UnknownVinDiagnosisProblemModel unknownVinProblemModel;
    private VehicleDiagnosisModelMap vehicleDiagnosisModelMap;
    private VehicleDiagnosisModel mergedVehicleModel;
    private VehicleMessageQueue vehicleMessageQueue;
    private WakeUpTriggerDeterminer wakeUpTriggerDeterminer;
    private ObdConnectionModel obdConnectionModel;
    private DiagnosisErrorHandler diagnosisErrorHandler;
    private WorkflowStateController workflowStateController;
    private WorkflowCallbackController workflowCallbackController;
    private WorkflowResetter workflowResetter;
    private WorkflowScheduler workflowScheduler;
    private WorkflowController workflowController;
    private SynchronousDiagnosisExecutor synchronousDiagnosisExecutor;
    private TriggeredVehicleDiagnosisProcess triggeredDiagnosisProcess;
    private ServiceConfigurationHolder serviceConfigurationHolder;
    private DiagnosisAction diagnosisAction;
    private BluetoothModel bluetoothModel;
    private LiveVehicleDiagnosisModelUpdater liveModelUpdater;
    private BluetoothDiagnosisCallback bluetoothDiagnosisCallback;
    private DelegatingDiagnosisCallback delegatingDiagnosisCallback;
    private VinProblemModelUpdater vinProblemModelUpdater;
    private Encryptor encryptor;
    private JobScheduler jobScheduler;
    private FacadeProvider facadeProvider;
    private IHwDevice hwDevice;
    private HwDeviceManager hwDeviceManager;
    /**
     * A latch with a count of one, shared with DiagLogicDataSource; by CountDownLatch semantics a
     * single countDown releases every thread waiting on it, and the latch cannot be reset
     * afterwards.
     */
    private CountDownLatch shutdownLatch;
    private VehicleDeleterFactory vehicleDeleterFactory;
    private UserApi userService;
    private DataDirectories dataDirectories;
    private DirectoryConfigurator directoryConfigurator;
    /**
     * Declared as the UserCallbacks interface but filled with a UserBackendHolder, so callers only
     * see the interface methods.
     */
    private UserCallbacks userBackendHolder;
    private PreferenceStore preferenceStore;
    private Initializer initializer;
    private NotificationModel notificationModel;
    private ResponseProblemListener responseProblemListener;
    private JobControl jobControl;
    private Workflow workflow;
    private BackendResponseProblemModel backendResponseProblemModel;
    private ObdAdapterServiceFactory obdAdapterServiceFactory;
    /**
     * Created once and handed to the user facade; each run looks up the data source and model
     * holder again through the getters.
     */
    private Runnable modelResetRunnable;
    private DataServiceMarker backendListenerHolder;
    private ServiceMarker profileDataService;
    private VehicleServiceFactory vehicleServiceFactory;
    private VehicleModelHolder vehicleModelHolder;
    private DiagnosisContext diagnosisContext;
    private BackendConfig backendConfig;
    private UploadQueue uploadQueue;
    private ConnectionReleaser connectionReleaser;
    private MessageUploadQueue messageUploadQueue;
    private ObdConnector obdConnector;
    private Deployable parameterizationDeployer;
    private IStateListener deviceStateListener;
    /**
     * Fully qualified because it is a different type from the imported ObdConnectionModel; this
     * preference-backed instance is the input from which obdConnectionModel is built.
     */
    private com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel storedObdConnectionModel;
    private BatteryHistorianModePatcher batteryHistorianModePatcher;
    private DiagnosisDataSource diagnosisDataSource;

    /**
     * Validate.notNull throws a NullPointerException for a null context, so a container never
     * exists without one; nothing else is built until a getter is called.
     */
    public ServiceContainer(Context context) {
        this.context = Validate.notNull(context);
    }

    /**
     * Casts the application context to Application and keeps it; every later getter that needs an
     * Application or Context for preferences, files or diagnostics goes through here.
     */
    private Application getApp() {
        synchronized (this) {
            if (this.application == null) {
                this.application = (Application) this.context.getApplicationContext();
            }
            return this.application;
        }
    }

    /**
     * Built once from the Application; because the string is cached, the endpoint factory and the
     * hardware device manager always receive the same value.
     */
    private String getUserIdentifier() {
        synchronized (this) {
            if (this.userName == null) {
                this.userName = new UserAgentInfo(getApp()).userAgent;
            }
            return this.userName;
        }
    }

    /**
     * Not cached: each call asks the Application again, and the result feeds the live diagnosis
     * model, the diagnosis upload queue and the user facade.
     */
    private File getCacheDirectory() {
        synchronized (this) {
            return getApp().getCacheDir();
        }
    }

    /**
     * One CryptoEncryptor is shared by the live diagnosis model and the diagnosis upload queue, so
     * both go through the same encryptor object.
     */
    private Encryptor getEncryptor() {
        synchronized (this) {
            if (this.encryptor == null) {
                this.encryptor = new CryptoEncryptor(getApp());
            }
            return this.encryptor;
        }
    }

    /**
     * Public, and also injected into the workflow scheduler; it reads the same Bluetooth model and
     * OBD connection model instances that the rest of the graph uses.
     */
    public WakeUpTriggerDeterminer getWakeUpTriggerDeterminer() {
        synchronized (this) {
            if (this.wakeUpTriggerDeterminer == null) {
                this.wakeUpTriggerDeterminer = new DiagnosisWakeupTriggerDeterminer(getBluetoothModel(), getObdConnectionModel());
            }
            return this.wakeUpTriggerDeterminer;
        }
    }

    private VehicleDiagnosisModelMap getVehicleDiagnosisModelMap() {
        synchronized (this) {
            if (this.vehicleDiagnosisModelMap == null) {
                // Like most models here it receives the single main executor, so all models built
                // by this container share one executor instance.
                this.vehicleDiagnosisModelMap = new VehicleDiagnosisModelMap(getMainExecutor());
            }
            return this.vehicleDiagnosisModelMap;
        }
    }

    private LiveVehicleDiagnosisModel getLiveVehicleDiagnosisModel() {
        synchronized (this) {
            if (this.liveVehicleDiagnosisModel == null) {
                // Needs three shared inputs: the cache directory, the main executor and the
                // encryptor that the upload queue also uses.
                this.liveVehicleDiagnosisModel = new LiveVehicleDiagnosisModel(getCacheDirectory(), getMainExecutor(), getEncryptor());
            }
            return this.liveVehicleDiagnosisModel;
        }
    }

    private NotificationModel getNotificationModel() {
        synchronized (this) {
            if (this.notificationModel == null) {
                this.notificationModel = new NotificationModel(getMainExecutor());
            }
            return this.notificationModel;
        }
    }

    private VehicleDiagnosisModel getMergedVehicleModel() {
        synchronized (this) {
            if (this.mergedVehicleModel == null) {
                // The only model here given a name string; the holder receives it as its third
                // constructor argument.
                this.mergedVehicleModel = new VehicleDiagnosisModel("MergedVehicleDiagnosisModel", getMainExecutor());
            }
            return this.mergedVehicleModel;
        }
    }

    public ObdConnectionModel getObdConnectionModel() {
        synchronized (this) {
            if (this.obdConnectionModel == null) {
                // Wraps the preference-backed stored model; this instance is also passed to the
                // device state listener, the wake-up determiner, the OBD adapter facade and the
                // model holder, so state set through one is seen by all.
                this.obdConnectionModel = new ObdConnectionModel(getStoredObdConnectionModel(), getMainExecutor());
            }
            return this.obdConnectionModel;
        }
    }

    private UnknownVinDiagnosisProblemModel getUnknownVinProblemModel() {
        synchronized (this) {
            if (this.unknownVinProblemModel == null) {
                this.unknownVinProblemModel = new UnknownVinDiagnosisProblemModel(getMainExecutor());
            }
            return this.unknownVinProblemModel;
        }
    }

    /**
     * The store provider and this cache receive the same mapper instance. getStoreProvider
     * asks for the mapper itself, so the order of these two arguments does not matter.
     */
    private VehicleMessageCache getVehicleMessageCache() {
        synchronized (this) {
            if (this.vehicleMessageCache == null) {
                this.vehicleMessageCache = new VehicleMessageCacheImpl(getStoreProvider(), getUuidLongMapper());
            }
            return this.vehicleMessageCache;
        }
    }

    private StoreProvider getStoreProvider() {
        synchronized (this) {
            if (this.storeProvider == null) {
                // Asks getUuidLongMapper itself, which returns the cached mapper once the cache
                // getter has created it, so the database store and the cache always share one
                // mapper.
                this.storeProvider = new DatabaseStoreProvider(getApp(), getUuidLongMapper());
            }
            return this.storeProvider;
        }
    }

    private UuidLongMapper getUuidLongMapper() {
        synchronized (this) {
            if (this.uuidLongMapper == null) {
                // The Android identifier is read only on this first call; every later request
                // returns the mapper built from that first reading.
                this.uuidLongMapper = new HexUuidMapper(AndroidIdReader.readAndroidId(this.context));
            }
            return this.uuidLongMapper;
        }
    }

    private ConnectionReleaser getConnectionReleaser() {
        synchronized (this) {
            if (this.connectionReleaser == null) {
                // Receives the same cached diagnosis data source that the OBD adapter facade and
                // the diagnosis action use, so releasing a connection acts on the shared source.
                this.connectionReleaser = new ConnectionReleaser(getDiagnosisDataSource());
            }
            return this.connectionReleaser;
        }
    }

    private SynchronousDiagnosisExecutor getSynchronousDiagnosisExecutor() {
        synchronized (this) {
            if (this.synchronousDiagnosisExecutor == null) {
                // Reads the dataSource field of the model holder, so building this executor also
                // builds the holder and all six of its models if they do not exist yet.
                this.synchronousDiagnosisExecutor = new SynchronousDiagnosisExecutor(getTriggeredDiagnosisProcess(), getVehicleModelHolder().dataSource);
            }
            return this.synchronousDiagnosisExecutor;
        }
    }

    public TriggeredVehicleDiagnosisProcess getTriggeredDiagnosisProcess() {
        synchronized (this) {
            if (this.triggeredDiagnosisProcess == null) {
                // Combines the Bluetooth model, the diagnosis action and the configuration holder;
                // creating it builds the action's chain down to the model holder and the diagnosis
                // data source.
                this.triggeredDiagnosisProcess = new TriggeredVehicleDiagnosisProcess(getBluetoothModel(), getDiagnosisAction(), getServiceConfigurationHolder());
            }
            return this.triggeredDiagnosisProcess;
        }
    }

    private DiagnosisAction getDiagnosisAction() {
        synchronized (this) {
            if (this.diagnosisAction == null) {
                // Gets the delegating callback, so each diagnosis result it reports reaches both
                // the live model updater and the Bluetooth diagnosis callback.
                this.diagnosisAction = new DiagnosisAction(getVehicleModelHolder(), getDiagnosisDataSource(), getDelegatingDiagnosisCallback(), getStoredObdConnectionModel());
            }
            return this.diagnosisAction;
        }
    }

    public ServiceConfigurationHolder getServiceConfigurationHolder() {
        synchronized (this) {
            if (this.serviceConfigurationHolder == null) {
                // Has no dependencies, and this single instance is shared by the triggered
                // diagnosis process and the workflow scheduler.
                this.serviceConfigurationHolder = new ServiceConfigurationHolder();
            }
            return this.serviceConfigurationHolder;
        }
    }

    private BluetoothDiagnosisCallback getBluetoothDiagnosisCallback() {
        synchronized (this) {
            if (this.bluetoothDiagnosisCallback == null) {
                // Built on the shared model holder, so what this callback writes lands in the same
                // models that the rest of the graph reads.
                this.bluetoothDiagnosisCallback = new BluetoothDiagnosisCallback(getVehicleModelHolder());
            }
        }
        return this.bluetoothDiagnosisCallback;
    }

    private LiveVehicleDiagnosisModelUpdater getLiveModelUpdater() {
        synchronized (this) {
            if (this.liveModelUpdater == null) {
                this.liveModelUpdater = new LiveVehicleDiagnosisModelUpdater(getVehicleModelHolder());
            }
            return this.liveModelUpdater;
        }
    }

    private DelegatingDiagnosisCallback getDelegatingDiagnosisCallback() {
        synchronized (this) {
            if (this.delegatingDiagnosisCallback == null) {
                // Fans results out to two callbacks that both wrap the same holder; the workflow
                // callback controller receives this same instance too.
                this.delegatingDiagnosisCallback = new DelegatingDiagnosisCallback(getLiveModelUpdater(), getBluetoothDiagnosisCallback());
            }
            return this.delegatingDiagnosisCallback;
        }
    }

    private UploadQueue getUploadQueue() {
        synchronized (this) {
            if (this.uploadQueue == null) {
                // Its one consumer is the message upload queue, which wraps it; it writes to the
                // cache directory using the encryptor the live model also holds.
                this.uploadQueue = new VehicleDiagnosisDataUploadQueue(getCacheDirectory(), getVehicleDataSource(), getEncryptor());
            }
            return this.uploadQueue;
        }
    }

    public MessageUploadQueue getMessageUploadQueue() {
        synchronized (this) {
            if (this.messageUploadQueue == null) {
                // Public, yet also injected into VehicleMessagesFacade, so the facade and any
                // outside caller work on one queue and therefore on one message cache.
                this.messageUploadQueue = new VehicleMessagesUploadQueue(getUploadQueue(), getVehicleServiceFactory(), getVehicleMessageCache());
            }
            return this.messageUploadQueue;
        }
    }

    private VinProblemModelUpdater getVinProblemModelUpdater() {
        synchronized (this) {
            if (this.vinProblemModelUpdater == null) {
                // Updates the shared holder; it is one of the three listeners grouped into the
                // backend config.
                this.vinProblemModelUpdater = new VinProblemModelUpdater(getVehicleModelHolder());
            }
        }
        return this.vinProblemModelUpdater;
    }

    private ObdConnector getObdConnector() {
        synchronized (this) {
            if (this.obdConnector == null) {
                // Built from six shared objects; the OBD connection model is passed both directly
                // and inside the device state listener, so both paths update one model.
                this.obdConnector = new ObdAdapterFacade(getDiagnosisDataSource(), getSessionMasterKeyProviderFactory(), getBlockedObdAdapterProblemModel(), getObdConnectionModel(), getBluetoothModel(), getDeviceStateListener());
            }
        }
        return this.obdConnector;
    }

    public ProtocolListenerRegistry getProtocolListenerRegistry() {
        synchronized (this) {
            if (this.protocolListenerRegistry == null) {
                // Has no dependencies; the same registry is returned to public callers and handed
                // to the facade provider.
                this.protocolListenerRegistry = new ProtocolListenerRegistry();
            }
        }
        return this.protocolListenerRegistry;
    }

    private VehicleMessageQueue getVehicleMessageQueue() {
        synchronized (this) {
            if (this.vehicleMessageQueue == null) {
                // Pulls in the message upload queue, the job scheduler and the pending-upload job
                // store, so creating the facade also sets up job scheduling and the preference
                // store.
                this.vehicleMessageQueue = new VehicleMessagesFacade(getVehicleDataSource(), getVehicleServiceFactory(), getMessageUploadQueue(), getJobScheduler(), getLiveVehicleDiagnosisModel(), getJobControl());
            }
        }
        return this.vehicleMessageQueue;
    }

    private JobScheduler getJobScheduler() {
        synchronized (this) {
            if (this.jobScheduler == null) {
                // Wraps the single dispatcher, so every job scheduled through this container goes
                // through one FirebaseJobDispatcher.
                this.jobScheduler = new FirebaseJobScheduler(getJobDispatcher());
            }
        }
        return this.jobScheduler;
    }

    private FirebaseJobDispatcher getJobDispatcher() {
        synchronized (this) {
            if (this.firebaseJobDispatcher == null) {
                // Uses the raw context given to the constructor rather than the Application
                // returned by getApp.
                this.firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this.context));
            }
            return this.firebaseJobDispatcher;
        }
    }

    private VehicleServiceFactory getVehicleServiceFactory() {
        synchronized (this) {
            if (this.vehicleServiceFactory == null) {
                // Shares the backend config and the endpoint factory with the diagnosis data
                // writer factory, so message and diagnosis uploads report to the same listener
                // group.
                this.vehicleServiceFactory = new DefaultVehicleMessageServiceFactory(getBackendConfig(), getServiceFactoryProvider());
            }
        }
        return this.vehicleServiceFactory;
    }

    public InVehicleState getInVehicleState() {
        synchronized (this) {
            if (this.inVehicleState == null) {
                // Backed by the shared preference store, so the in-vehicle flag is held in the
                // same preferences as the stored connection model and the pending-job store.
                this.inVehicleState = new PreferenceInVehicleState(getPreferenceStore());
            }
            return this.inVehicleState;
        }
    }

    private VehicleDataSource getVehicleDataSource() {
        synchronized (this) {
            if (this.vehicleDataSource == null) {
                // Declared as VehicleDataSource but built as a DiagnosisDataWriterFactory; the
                // diagnosis upload queue, the vehicle messages facade and the diagnosis facade all
                // receive this one object.
                this.vehicleDataSource = new DiagnosisDataWriterFactory(getBackendConfig(), getServiceFactoryProvider());
            }
        }
        return this.vehicleDataSource;
    }

    private DiagnosisContext getDiagnosisContext() {
        synchronized (this) {
            if (this.diagnosisContext == null) {
                // Asks for the workflow, so the first call builds the whole workflow graph,
                // including the scheduler and the controller.
                this.diagnosisContext = new VehicleDiagnosisFacade2(getVehicleDataSource(), getVehicleModelHolder(), getWorkflow());
            }
        }
        return this.diagnosisContext;
    }

    private JobControl getJobControl() {
        synchronized (this) {
            if (this.jobControl == null) {
                // Stores pending upload jobs through the shared preference store.
                this.jobControl = new PendingUploadJobStore(getPreferenceStore());
            }
        }
        return this.jobControl;
    }

    /**
     * The holder is built from six models, and each of them is cached on its own. So the holder
     * and any direct user of, for example, getObdConnectionModel share the same model objects. The
     * reset runnable clears this holder.
     */
    public VehicleModelHolder getVehicleModelHolder() {
        synchronized (this) {
            if (this.vehicleModelHolder == null) {
                // A repeated call returns the same holder, so the reset runnable clears the same
                // models that the callbacks and updaters write to.
                this.vehicleModelHolder = new VehicleModelHolder(getObdConnectionModel(), getUnknownVinProblemModel(), getMergedVehicleModel(), getVehicleDiagnosisModelMap(), getLiveVehicleDiagnosisModel(), getNotificationModel());
            }
        }
        return this.vehicleModelHolder;
    }

    private BackendConfig getBackendConfig() {
        synchronized (this) {
            if (this.backendConfig == null) {
                // Groups the shared error handler, the VIN problem updater and the response
                // problem listener, so every service built with this config reports to all three.
                this.backendConfig = new UploadListenerGroup(getDiagnosisErrorHandler(), getVinProblemModelUpdater(), getResponseProblemListener());
            }
        }
        return this.backendConfig;
    }

    private UserApi getUserService() {
        synchronized (this) {
            if (this.userService == null) {
                // Takes eight dependencies; the reset runnable is the only place in the graph that
                // can clear every vehicle model at once.
                this.userService = new UserFacade2(getModelResetRunnable(), getCacheDirectory(), getObdAdapterServiceFactory(), getBackendListenerHolder(), getVehicleDeleterFactory(), getUserBackendHolder(), getProfileDataService(), getBackendResponseProblemModel());
            }
        }
        return this.userService;
    }

    private BackendResponseProblemModel getBackendResponseProblemModel() {
        synchronized (this) {
            if (this.backendResponseProblemModel == null) {
                // One model shared by the response problem listener and the user facade, so
                // problems the listener records are visible through the facade.
                this.backendResponseProblemModel = new BackendResponseProblemModel(getMainExecutor());
            }
            return this.backendResponseProblemModel;
        }
    }

    private Runnable getModelResetRunnable() {
        synchronized (this) {
            if (this.modelResetRunnable == null) {
                // The anonymous class captures the container rather than the objects, so each run
                // fetches the current cached instances through the getters.
                this.modelResetRunnable = new Runnable() {
                    /**
                     * Closes the diagnosis connection and clears all vehicle models.
                     */
                    @Override
                    public final void run() {
                        // Runs outside the container lock; getDiagnosisDataSource takes it briefly
                        // and, if no data source exists yet, builds one together with its hardware
                        // manager before disconnecting it.
                        ServiceContainer.this.getDiagnosisDataSource().disconnect();
                        // Can create the holder and all six models if the reset happens before
                        // anything asked for them.
                        VehicleModelHolder holder = ServiceContainer.this.getVehicleModelHolder();
                        // Logs the thread id on entry and exit so that overlapping resets from
                        // different threads can be matched in the log.
                        VehicleModelHolder.logger.debug("ENTER VehicleModelHolder#resetAndNotify " + Thread.currentThread().getId());
                        holder.connection.reset();
                        holder.dataSource.reset();
                        holder.diagnosisModel.reset();
                        // Clearing the map drops both the stored models and their timestamps.
                        VehicleDiagnosisModelMap modelMap = holder.modelMap;
                        modelMap.models.clear();
                        modelMap.timestamps.clear();
                        holder.unknownVinModel.reset();
                        holder.notificationModel.reset();
                        VehicleModelHolder.logger.debug("LEAVE VehicleModelHolder#resetAndNotify " + Thread.currentThread().getId());
                    }
                };
            }
            return this.modelResetRunnable;
        }
    }

    /**
     * This is the error handler shared by the listener group and the two service factories.
     * getDiagnosisErrorListener builds a second, separate DiagnosisErrorHandler on the same blocked-adapter
     * problem model.
     */
    private DiagnosisErrorHandler getDiagnosisErrorHandler() {
        synchronized (this) {
            if (this.diagnosisErrorHandler == null) {
                // Wraps the shared blocked-adapter model, so a blocked adapter reported through
                // this handler shows up in that model.
                this.diagnosisErrorHandler = new DiagnosisErrorHandler(getBlockedObdAdapterProblemModel());
            }
        }
        return this.diagnosisErrorHandler;
    }

    private ResponseProblemListener getResponseProblemListener() {
        synchronized (this) {
            if (this.responseProblemListener == null) {
                // Wraps the shared backend response problem model, the same one the user facade
                // holds.
                this.responseProblemListener = new ResponseProblemListener(getBackendResponseProblemModel());
            }
        }
        return this.responseProblemListener;
    }

    private ObdAdapterServiceFactory getObdAdapterServiceFactory() {
        synchronized (this) {
            if (this.obdAdapterServiceFactory == null) {
                // Uses the shared error handler and endpoint factory, so its failures reach the
                // blocked-adapter model.
                this.obdAdapterServiceFactory = new ObdAdapterServiceFactoryImpl(getDiagnosisErrorHandler(), getServiceFactoryProvider());
            }
        }
        return this.obdAdapterServiceFactory;
    }

    private DataServiceMarker getBackendListenerHolder() {
        synchronized (this) {
            if (this.backendListenerHolder == null) {
                // Declared as DataServiceMarker; it shares the endpoint factory and the backend
                // config with the profile data service.
                this.backendListenerHolder = new BackendListenerHolder(getServiceFactoryProvider(), getBackendConfig());
            }
        }
        return this.backendListenerHolder;
    }

    private VehicleDeleterFactory getVehicleDeleterFactory() {
        synchronized (this) {
            if (this.vehicleDeleterFactory == null) {
                // Declared as VehicleDeleterFactory but built as VehicleMasterDataServiceFactory,
                // and fed the same error handler as the OBD adapter service factory.
                this.vehicleDeleterFactory = new VehicleMasterDataServiceFactory(getDiagnosisErrorHandler(), getServiceFactoryProvider());
            }
        }
        return this.vehicleDeleterFactory;
    }

    private UserCallbacks getUserBackendHolder() {
        synchronized (this) {
            if (this.userBackendHolder == null) {
                // Needs only the endpoint factory; the user facade receives it as UserCallbacks.
                this.userBackendHolder = new UserBackendHolder(getServiceFactoryProvider());
            }
        }
        return this.userBackendHolder;
    }

    private ServiceMarker getProfileDataService() {
        synchronized (this) {
            if (this.profileDataService == null) {
                // Declared as ServiceMarker; like the backend listener holder it reports through
                // the shared backend config.
                this.profileDataService = new ProfileDataService(getServiceFactoryProvider(), getBackendConfig());
            }
        }
        return this.profileDataService;
    }

    public FacadeProvider getFacadeProvider() {
        synchronized (this) {
            if (this.facadeProvider == null) {
                // The main public entry point: one call creates the user facade, the diagnosis
                // context with its workflow, the OBD connector, the protocol registry and the
                // vehicle message facade.
                this.facadeProvider = new ServiceFacades(getUserService(), getDiagnosisContext(), getObdConnector(), getProtocolListenerRegistry(), getVehicleMessageQueue());
            }
            return this.facadeProvider;
        }
    }

    public Deployable getParameterizationDeployer() {
        synchronized (this) {
            if (this.parameterizationDeployer == null) {
                // Uses the shared preference store and data directories, the same instances that
                // public callers get from their getters.
                this.parameterizationDeployer = new ParameterizationDeployer(getApp(), getPreferenceStore(), getDataDirectories());
            }
            return this.parameterizationDeployer;
        }
    }

    private ServiceFactoryProvider getServiceFactoryProvider() {
        synchronized (this) {
            if (this.serviceFactoryProvider == null) {
                // One endpoint factory combining the HTTP client provider, the user-agent string
                // and the auth header provider; every backend service factory in the graph is
                // built on it.
                this.serviceFactoryProvider = new EndpointFactory(getHttpClientProvider(), getUserIdentifier(), getHeaderProvider());
            }
            return this.serviceFactoryProvider;
        }
    }

    private HeaderProvider getHeaderProvider() {
        synchronized (this) {
            if (this.headerProvider == null) {
                // One header provider object feeds every endpoint the factory creates.
                this.headerProvider = new AuthHeaderProvider();
            }
            return this.headerProvider;
        }
    }

    private HttpClientProvider getHttpClientProvider() {
        synchronized (this) {
            if (this.httpClientProvider == null) {
                // The single HTTP client provider behind the endpoint factory.
                this.httpClientProvider = new ToolkitOkHttpClientFactory();
            }
            return this.httpClientProvider;
        }
    }

    private BlockedObdAdapterProblemModel getBlockedObdAdapterProblemModel() {
        synchronized (this) {
            if (this.blockedObdAdapterProblemModel == null) {
                // Shared by both DiagnosisErrorHandler instances, so errors from either path land
                // in this one model.
                this.blockedObdAdapterProblemModel = new BlockedObdAdapterProblemModel(getMainExecutor());
            }
            return this.blockedObdAdapterProblemModel;
        }
    }

    /**
     * The factory gets the separate error handler from getDiagnosisErrorListener, not the one returned by
     * getDiagnosisErrorHandler.
     */
    private SessionMasterKeyProviderFactory getSessionMasterKeyProviderFactory() {
        synchronized (this) {
            if (this.sessionMasterKeyProviderFactory == null) {
                // Consumed by both the OBD adapter facade and the diagnosis data source, which
                // therefore share one key provider factory.
                this.sessionMasterKeyProviderFactory = new SessionMasterKeyProviderFactoryImpl(getDiagnosisErrorListener(), getServiceFactoryProvider());
            }
            return this.sessionMasterKeyProviderFactory;
        }
    }

    private DiagnosisErrorListener getDiagnosisErrorListener() {
        synchronized (this) {
            if (this.diagnosisErrorListener == null) {
                // A second handler built on the same blocked-adapter model; only the session
                // master key provider factory asks for it.
                this.diagnosisErrorListener = new DiagnosisErrorHandler(getBlockedObdAdapterProblemModel());
            }
            return this.diagnosisErrorListener;
        }
    }

    public com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel getStoredObdConnectionModel() {
        synchronized (this) {
            if (this.storedObdConnectionModel == null) {
                // Reads and writes through the shared preference store; the connection model, the
                // diagnosis action, the workflow resetter and scheduler, and the hardware manager
                // all receive this instance.
                this.storedObdConnectionModel = new ObdConnectionModelImpl(getPreferenceStore());
            }
            return this.storedObdConnectionModel;
        }
    }

    public PreferenceStore getPreferenceStore() {
        synchronized (this) {
            if (this.preferenceStore == null) {
                // Built on the Application; the in-vehicle state, the pending-job store, the
                // stored connection model and the deployer all use this one object.
                this.preferenceStore = new PreferenceSettings(getApp());
            }
            return this.preferenceStore;
        }
    }

    private Executor getMainExecutor() {
        synchronized (this) {
            if (this.mainExecutor == null) {
                // Retrofit's Android MainThreadExecutor; one instance is shared by all the models
                // that take an executor.
                this.mainExecutor = new MainThreadExecutor();
            }
            return this.mainExecutor;
        }
    }

    public BluetoothModel getBluetoothModel() {
        synchronized (this) {
            if (this.bluetoothModel == null) {
                // Shared by the wake-up determiner, the triggered process, the OBD connector, the
                // workflow scheduler and the hardware manager, so all of them see one Bluetooth
                // state.
                this.bluetoothModel = new BluetoothModel(getMainExecutor());
            }
            return this.bluetoothModel;
        }
    }

    public DiagnosisDataSource getDiagnosisDataSource() {
        synchronized (this) {
            if (this.diagnosisDataSource == null) {
                // The logging wrapper is what gets cached, so every consumer receives the wrapped
                // source; the inner source gets the hardware manager, the shutdown latch, the key
                // provider factory and the reporter.
                this.diagnosisDataSource = new LoggingDataSource(new DiagLogicDataSource(getHwDeviceManager(), getShutdownLatch(), getSessionMasterKeyProviderFactory(), getDiagnosticReporter()));
            }
            return this.diagnosisDataSource;
        }
    }

    public CountDownLatch getShutdownLatch() {
        synchronized (this) {
            if (this.shutdownLatch == null) {
                // Because the latch is cached, the data source and any public caller hold the same
                // latch, and one countDown is seen by both.
                this.shutdownLatch = new CountDownLatch(1);
            }
            return this.shutdownLatch;
        }
    }

    private DiagnosticReporter getDiagnosticReporter() {
        synchronized (this) {
            if (this.diagnosticReporter == null) {
                // Shared by the diagnosis data source and the hardware device manager.
                this.diagnosticReporter = new DiagnosticReporter(getApp());
            }
            return this.diagnosticReporter;
        }
    }

    private IStateListener getDeviceStateListener() {
        synchronized (this) {
            if (this.deviceStateListener == null) {
                // Pushes device state changes into the shared OBD connection model, the one the
                // wake-up determiner and the model holder also read.
                this.deviceStateListener = new ObdConnectionModelListener(getObdConnectionModel());
            }
            return this.deviceStateListener;
        }
    }

    public DataDirectories getDataDirectories() {
        synchronized (this) {
            if (this.dataDirectories == null) {
                // Built on the Application; the parameterization deployer receives this same
                // instance.
                this.dataDirectories = new SystemDataDirectoryProvider(getApp());
            }
            return this.dataDirectories;
        }
    }

    public DirectoryConfigurator getDirectoryConfigurator() {
        synchronized (this) {
            if (this.directoryConfigurator == null) {
                // Has no dependencies; it is only created when a caller asks for it.
                this.directoryConfigurator = new SystemDataDirectoryConfigurator();
            }
            return this.directoryConfigurator;
        }
    }

    public Initializer getInitializer() {
        synchronized (this) {
            if (this.initializer == null) {
                // Initializer comes from this package, so it needs no import; it is built on the
                // Application.
                this.initializer = new ApplicationInitializer(getApp());
            }
            return this.initializer;
        }
    }

    private WorkflowStateController getWorkflowStateController() {
        synchronized (this) {
            if (this.workflowStateController == null) {
                // Shared by the resetter, the scheduler and the controller, so all three read and
                // change one workflow state.
                this.workflowStateController = new WorkflowStateController();
            }
            return this.workflowStateController;
        }
    }

    /**
     * The runner provider calls getWorkflow only when the workflow is asked for. Calling it
     * directly here would recurse: getWorkflow builds the resetter, the resetter needs this
     * coordinator, and this coordinator's field is still null. The chain would repeat until a
     * StackOverflowError.
     */
    private WorkflowCallbackController getWorkflowCallbackController() {
        synchronized (this) {
            if (this.workflowCallbackController == null) {
                this.workflowCallbackController = new WorkflowCallbackController(new WorkflowRunnerProvider() {
                    @Override
                    public final Workflow getRunner() {
                        return ServiceContainer.this.getWorkflow();
                    }
                }, getDelegatingDiagnosisCallback());
            }
            return this.workflowCallbackController;
        }
    }

    public Workflow getWorkflow() {
        synchronized (this) {
            if (this.workflow == null) {
                // Arguments are built left to right: the resetter first creates the state
                // controller, connection releaser and callback controller, and the controller
                // later gets the scheduler that is already cached. The field is set only after all
                // four return.
                this.workflow = new DiagnosisWorkflow(getApp(), getWorkflowResetter(), getWorkflowScheduler(), getWorkflowController(), getBatteryHistorianModePatcher());
            }
            return this.workflow;
        }
    }

    private WorkflowResetter getWorkflowResetter() {
        synchronized (this) {
            if (this.workflowResetter == null) {
                // Gets the notification model and the stored connection model shared with the
                // scheduler, so a reset acts on the same objects the scheduler uses.
                this.workflowResetter = new WorkflowResetter(getApp(), getWorkflowStateController(), getConnectionReleaser(), getWorkflowCallbackController(), getNotificationModel(), getStoredObdConnectionModel());
            }
            return this.workflowResetter;
        }
    }

    private WorkflowScheduler getWorkflowScheduler() {
        synchronized (this) {
            if (this.workflowScheduler == null) {
                // Takes eight shared dependencies, including the wake-up determiner, and the
                // workflow controller receives this same instance.
                this.workflowScheduler = new WorkflowScheduler(getApp(), getServiceConfigurationHolder(), getBluetoothModel(), getWorkflowStateController(), getWorkflowCallbackController(), getNotificationModel(), getStoredObdConnectionModel(), getWakeUpTriggerDeterminer());
            }
            return this.workflowScheduler;
        }
    }

    private WorkflowController getWorkflowController() {
        synchronized (this) {
            if (this.workflowController == null) {
                // Requesting the synchronous executor here builds the triggered process and the
                // diagnosis action if nothing else has created them yet.
                this.workflowController = new WorkflowController(getWorkflowStateController(), getWorkflowCallbackController(), getSynchronousDiagnosisExecutor(), getWorkflowScheduler());
            }
            return this.workflowController;
        }
    }

    private BatteryHistorianModePatcher getBatteryHistorianModePatcher() {
        synchronized (this) {
            if (this.batteryHistorianModePatcher == null) {
                // Reads Android's default SharedPreferences directly through PreferenceManager
                // rather than going through the shared preference store.
                this.batteryHistorianModePatcher = new BatteryHistorianModePatcher(PreferenceManager.getDefaultSharedPreferences(getApp()));
            }
            return this.batteryHistorianModePatcher;
        }
    }

    private IHwDevice getHwDevice() {
        synchronized (this) {
            if (this.hwDevice == null) {
                // Has no dependencies; its only consumer is the hardware device manager.
                this.hwDevice = new HwDeviceImpl();
            }
            return this.hwDevice;
        }
    }

    private HwDeviceManager getHwDeviceManager() {
        synchronized (this) {
            if (this.hwDeviceManager == null) {
                // Gets the shared Bluetooth model, the stored connection model, the user-agent
                // string and the reporter, so device handling sees the same state as the rest of
                // the graph.
                this.hwDeviceManager = new HwDeviceManager(getHwDevice(), getBluetoothModel(), getStoredObdConnectionModel(), getUserIdentifier(), getDiagnosticReporter());
            }
            return this.hwDeviceManager;
        }
    }
}
