package ir.co.sytario.nosrat.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.co.sytario.nosrat.api.AppApiInterceptor
import ir.co.sytario.nosrat.data.local.AppDatabase
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The default preferences, because FileManager and the settings screen read them directly.
     */
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    fun provideGson(): Gson = Gson()

    /**
     * One database for the whole app, so every DAO's LiveData sees the others' writes.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "nosrat.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * One interceptor, since it observes the token table for as long as the app runs.
     */
    @Provides
    @Singleton
    fun provideAppInterceptor(
        @ApplicationContext context: Context,
        database: AppDatabase,
        sharedPreferences: SharedPreferences,
        gson: Gson
    ): AppApiInterceptor = AppApiInterceptor(context, database, sharedPreferences, gson)

    @Provides
    @Singleton
    fun provideClient(interceptor: AppApiInterceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .build()
}
