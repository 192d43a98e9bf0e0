/*
 * Builds one dependency per switchId by pulling its inputs from other providers on the shared
 * component. Network clients, JSON codec, Retrofit instances, API services, auth repositories,
 * Room databases, repositories and a coroutine scope are all built this way. Every get() call
 * builds a new object. Any sharing depends on how the component's providers cache what they
 * return. An id outside 0 to 16 throws AssertionError.
 */
package app.ui.screens

import app.check.Preconditions
import app.composeui.ComposeScreens
import app.context.ApplicationContext
import app.data.dao.StoreRepository
import app.database.JournalMode
import app.inject.InstanceProvider
import app.json.JsonCodec
import app.session.HistoryRepository
import app.session.SessionManager
import app.session.TaskRepository
import com.example.qiantu.data.StoreDatabase
import com.example.qiantu.dataRepository.room.AppDatabase
import com.example.qiantu.repository.ApiService
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.AuthRepositoryRun
import com.example.qiantu.repository.CoroutineModule_ProvideApplicationScopeFactory
import com.example.qiantu.repository.NetworkModule_ProvideAuthRepositoryFactory
import com.example.qiantu.repository.NetworkModule_ProvideAuthRepositoryRunFactory
import com.example.qiantu.repository.NetworkModule_ProvideJsonFactory
import com.example.qiantu.repository.NetworkModule_ProvideRunApiServiceFactory
import com.example.qiantu.repository.NetworkModule_ProvideRunOkHttpClientFactory
import com.example.qiantu.repository.NetworkModule_ProvideRunRetrofitFactory
import com.example.qiantu.repository.NetworkModule_ProvideServerApiServiceFactory
import com.example.qiantu.repository.NetworkModule_ProvideServerOkHttpClientFactory
import com.example.qiantu.repository.NetworkModule_ProvideServerRetrofitFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * switchId is fixed at construction, so each instance serves exactly one dependency.
 */
class ModuleProvider(@JvmField val module: SingletonComponent, val switchId: Int) :
    InstanceProvider<Any> {
    /**
     * Every provider result is cast to the type its constructor or factory expects. A provider
     * wired to the wrong type fails here with ClassCastException rather than at compile time.
     */
    override fun get(): Any {
        val component = module
        return when (switchId) {
            // Hands this provider itself to the worker factory, rather than a built object.
            0 -> UploadMediaWorkerFactory(this)
            // Builds the server API service from the Retrofit that component.provider returns.
            1 -> NetworkModule_ProvideServerApiServiceFactory.provideServerApiService(component.provider.get() as Retrofit)
            // The server and run Retrofit instances share the JSON codec from supplier but
            // take their clients from different providers.
            2 -> NetworkModule_ProvideServerRetrofitFactory.provideServerRetrofit(
                component.supplier.get() as JsonCodec,
                component.supplier1.get() as OkHttpClient
            )

            3 -> NetworkModule_ProvideJsonFactory.provideJson()
            4 -> NetworkModule_ProvideServerOkHttpClientFactory.provideServerOkHttpClient()
            // Takes the Application from the module's context and the scope from supplier2. It
            // also needs both auth repository variants, coming from workerProvider and
            // wordReminderSchedulerProvider.
            5 -> SessionManager(
                ApplicationContext.getApplication(component.appModule.context),
                component.mapOfStringBooleanProvider.get() as StoreRepository,
                component.supplier2.get() as CoroutineScope,
                component.workerProvider.get() as AuthRepository,
                component.wordReminderSchedulerProvider.get() as AuthRepositoryRun
            )

            6 -> {
                // The DAO is null-checked before the repository wraps it, so a missing DAO fails
                // here instead of inside StoreRepository.
                val storeDao = (component.mapFactoryProvider.get() as StoreDatabase).storeDao()
                Preconditions.checkNotNull(storeDao)
                StoreRepository(storeDao)
            }
            // store.db is built with the builder's default settings, unlike history.db in case 16.
            7 -> ComposeScreens.buildDatabase(
                component.appModule.context,
                StoreDatabase::class.java,
                "store.db"
            ).build() as StoreDatabase

            8 -> CoroutineModule_ProvideApplicationScopeFactory.provideApplicationScope()
            // Cases 9 and 10 build two auth repository variants, each from a different ApiService
            // provider.
            9 -> NetworkModule_ProvideAuthRepositoryFactory.provideAuthRepository(component.apiServiceProvider.get() as ApiService)
            10 -> NetworkModule_ProvideAuthRepositoryRunFactory.provideAuthRepositoryRun(component.audioUploadServiceProvider.get() as ApiService)
            11 -> NetworkModule_ProvideRunApiServiceFactory.provideRunApiService(component.retrofitProvider.get() as Retrofit)
            12 -> NetworkModule_ProvideRunRetrofitFactory.provideRunRetrofit(
                component.supplier.get() as JsonCodec,
                component.checkinRepositoryProvider.get() as OkHttpClient
            )

            13 -> NetworkModule_ProvideRunOkHttpClientFactory.provideRunOkHttpClient()
            // Shares its store, scope and auth dependencies with SessionManager, and also needs
            // SessionManager and HistoryRepository.
            14 -> TaskRepository(
                component.mapOfStringBooleanProvider.get() as StoreRepository,
                ApplicationContext.getApplication(component.appModule.context),
                component.supplier2.get() as CoroutineScope,
                component.workerProvider.get() as AuthRepository,
                component.audioRecorderProvider.get() as SessionManager,
                component.supplier3.get() as HistoryRepository
            )

            15 -> {
                val scope = component.supplier2.get() as CoroutineScope
                val sessionManager = component.audioRecorderProvider.get() as SessionManager
                val storeRepository = component.mapOfStringBooleanProvider.get() as StoreRepository
                // This dependency is built directly through
                // SingletonComponent.provideAuthRepository rather than taken from workerProvider,
                // the source that cases 5 and 14 use.
                val authRepository = SingletonComponent.provideAuthRepository(component)
                // Each DAO comes from a separate bookRepositoryProvider.get() call and is checked
                // for null before it is used.
                val historyDao = (component.bookRepositoryProvider.get() as AppDatabase).historyDao()
                Preconditions.checkNotNull(historyDao)
                val recordDao = (component.bookRepositoryProvider.get() as AppDatabase).recordDao()
                Preconditions.checkNotNull(recordDao)
                val sessionDao = (component.bookRepositoryProvider.get() as AppDatabase).sessionDao()
                Preconditions.checkNotNull(sessionDao)
                val progressDao = (component.bookRepositoryProvider.get() as AppDatabase).progressDao()
                Preconditions.checkNotNull(progressDao)
                val resultDao = (component.bookRepositoryProvider.get() as AppDatabase).resultDao()
                Preconditions.checkNotNull(resultDao)
                // The arguments are positional and must stay in the order the HistoryRepository
                // constructor declares. Several of them are DAOs from the same database.
                HistoryRepository(
                    scope,
                    sessionManager,
                    storeRepository,
                    authRepository,
                    historyDao,
                    recordDao,
                    sessionDao,
                    progressDao,
                    resultDao
                )
            }

            16 -> {
                val builder = ComposeScreens.buildDatabase(
                    component.appModule.context,
                    AppDatabase::class.java,
                    "history.db"
                )
                // These are set before build(), so they apply only to the history.db instance
                // returned here.
                builder.requireMigration = false
                builder.allowDestructiveMigrationOnDowngrade = true
                builder.journalMode = JournalMode.WRITE_AHEAD_LOGGING
                builder.build() as AppDatabase
            }

            else -> throw AssertionError(switchId)
        }
    }
}
