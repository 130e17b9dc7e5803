/*
 * Supplies the Hilt singleton component with a Retrofit and the three API service proxies built
 * from it. The Retrofit is a singleton that takes its base address from CipherClient and its
 * OkHttpClient and Gson from the graph, so JSON bodies are read with the same Gson the rest of the
 * app injects.
 */
package ir.co.sytario.nosrat.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.co.sytario.nosrat.api.AccountService
import ir.co.sytario.nosrat.api.ProductsService
import ir.co.sytario.nosrat.api.SettingsService
import javax.inject.Singleton
import net.idik.lib.cipher.so.CipherClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit on the server address, sending through the app's OkHttpClient; every service is
 * created from it.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(CipherClient.baseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Unscoped, so each injection calls create again; every proxy still shares the one singleton
     * Retrofit and its client.
     */
    @Provides
    fun provideAccountService(retrofit: Retrofit): AccountService =
        retrofit.create(AccountService::class.java)

    @Provides
    fun provideProductService(retrofit: Retrofit): ProductsService =
        retrofit.create(ProductsService::class.java)

    @Provides
    fun provideSettingService(retrofit: Retrofit): SettingsService =
        retrofit.create(SettingsService::class.java)
}
