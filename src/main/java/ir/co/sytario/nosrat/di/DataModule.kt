/*
 * Wires the account layer for Hilt: AccountService feeds AccountRemoteDataSource, which
 * AccountRepository combines with the default SharedPreferences and the singleton AppDatabase.
 * Neither provider is scoped, so each injection site gets its own data source and repository,
 * while the database underneath is shared.
 */
package ir.co.sytario.nosrat.di

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.co.sytario.nosrat.api.AccountService
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.remote.AccountRemoteDataSource
import ir.co.sytario.nosrat.data.repository.AccountRepository

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    fun provideAccountRemoteDataSource(service: AccountService): AccountRemoteDataSource =
        AccountRemoteDataSource(service)

    @Provides
    fun provideAccountRepository(
        remoteDataSource: AccountRemoteDataSource,
        sharedPreferences: SharedPreferences,
        database: AppDatabase
    ): AccountRepository = AccountRepository(remoteDataSource, sharedPreferences, database)
}
