/*
 * Application-wide component that owns the AppModule and seventeen providers, each a
 * ModuleProvider bound to this component with an index from 0 to 16. Index 0 sits behind a
 * CachedProvider assembled by hand; the other sixteen sit behind DoubleCheck.provider.
 * injectHqeApplication gives the application a worker factory backed by the index-0 provider, and
 * provideAuthRepository builds an AuthRepository from the ApiService provider.
 */
package app.ui.screens;

import com.example.qiantu.HqeApplication;
import com.example.qiantu.repository.ApiService;
import com.example.qiantu.repository.AuthRepository;

import generated.GeneratedComponent;

import modules.AppModule;

import providers.CachedProvider;
import providers.DoubleCheck;
import providers.Provider;

import java.util.Collections;
import java.util.Map;

import workfactory.InjectedWorkerFactory;

public final class SingletonComponent implements GroupEntry, dagger.hilt.android.internal.managers.d_2, GeneratedComponent {
    public final AppModule appModule;

    public final SingletonComponent selfRef = this;

    public final Provider supplier;

    public final Provider supplier1;

    public final Provider provider;

    public final Provider apiServiceProvider;

    public final Provider provider1;

    public final Provider mapFactoryProvider;

    public final Provider mapOfStringBooleanProvider;

    public final Provider supplier2;

    public final Provider workerProvider;

    public final Provider wordReminderSchedulerProvider;

    public final Provider retrofitProvider;

    public final Provider checkinRepositoryProvider;

    public final Provider audioUploadServiceProvider;

    public final Provider supplier3;

    public final Provider mediaRepositoryProvider;

    public final Provider audioRecorderProvider;

    public final Provider bookRepositoryProvider;

    /**
     * Fields are assigned out of index order, and this reaches each ModuleProvider before the
     * constructor ends. A ModuleProvider that read a sibling field from its own constructor would
     * therefore see null for any field not yet assigned.
     */
    public SingletonComponent(AppModule appModule) {
        this.appModule = appModule;
        this.supplier = DoubleCheck.provider(new ModuleProvider(this, 3));
        this.supplier1 = DoubleCheck.provider(new ModuleProvider(this, 4));
        this.provider = DoubleCheck.provider(new ModuleProvider(this, 2));
        this.apiServiceProvider = DoubleCheck.provider(new ModuleProvider(this, 1));
        // Unlike the other sixteen, index 0 is wrapped by setting CachedProvider's fields
        // directly: instance starts as UNINITIALIZED and provider points at the ModuleProvider.
        ModuleProvider moduleProvider = new ModuleProvider(this, 0);
        CachedProvider cachedProvider = new CachedProvider();
        cachedProvider.instance = CachedProvider.UNINITIALIZED;
        cachedProvider.provider = moduleProvider;
        this.provider1 = cachedProvider;
        this.mapFactoryProvider = DoubleCheck.provider(new ModuleProvider(this, 7));
        this.mapOfStringBooleanProvider = DoubleCheck.provider(new ModuleProvider(this, 6));
        this.supplier2 = DoubleCheck.provider(new ModuleProvider(this, 8));
        this.workerProvider = DoubleCheck.provider(new ModuleProvider(this, 9));
        this.checkinRepositoryProvider = DoubleCheck.provider(new ModuleProvider(this, 13));
        this.retrofitProvider = DoubleCheck.provider(new ModuleProvider(this, 12));
        this.audioUploadServiceProvider = DoubleCheck.provider(new ModuleProvider(this, 11));
        this.wordReminderSchedulerProvider = DoubleCheck.provider(new ModuleProvider(this, 10));
        this.audioRecorderProvider = DoubleCheck.provider(new ModuleProvider(this, 5));
        this.bookRepositoryProvider = DoubleCheck.provider(new ModuleProvider(this, 16));
        this.supplier3 = DoubleCheck.provider(new ModuleProvider(this, 15));
        this.mediaRepositoryProvider = DoubleCheck.provider(new ModuleProvider(this, 14));
    }

    /**
     * Gives the application the worker factory that builds UploadMediaWorker through provider1.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void injectHqeApplication(HqeApplication application) {
        // The map has exactly one entry, keyed by UploadMediaWorker's full class name as a string;
        // Collections.singletonMap makes it immutable.
        application.setWorkerFactory(new InjectedWorkerFactory((Map) Collections.singletonMap(
                "com.example.qiantu.repository.UploadMediaWorker", provider1)));
    }

    /**
     * Static, so it takes the component explicitly; each call builds a new AuthRepository, while
     * the ApiService comes from apiServiceProvider. UploadMediaWorkerFactory calls it for each
     * worker it creates.
     */
    public static AuthRepository provideAuthRepository(
            SingletonComponent singletonComponent) {
        return new AuthRepository((ApiService) singletonComponent.apiServiceProvider.get());
    }
}
