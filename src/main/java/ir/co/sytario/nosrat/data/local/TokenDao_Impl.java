/*
 * Stores and reads back one ApiToken record in the `api_token` table, with the user id, token,
 * profile and app version flattened into prefixed columns. Writes are suspending Room calls:
 * insert replaces a conflicting row and delete empties the table, each inside its own transaction.
 * Reads come in two forms: get returns LiveData that re-runs its query whenever `api_token`
 * changes, and getNow performs a single suspending read. Both map only the first row and rebuild
 * each nested group, which becomes null only when all of its columns are null. The constructor
 * builds the database handle and two reusable statements, which every method shares.
 */
package ir.co.sytario.nosrat.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.co.sytario.nosrat.data.models.profile.ApiToken;
import ir.co.sytario.nosrat.data.models.profile.AppVersionModel;
import ir.co.sytario.nosrat.data.models.profile.Profile;
import ir.co.sytario.nosrat.data.models.profile.TokenModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TokenDao_Impl implements TokenDao {
  /**
   * Database that every operation runs against; transactions, the coroutine executor and the
   * invalidation tracker used by get all come from it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert: it compiles the 13-parameter statement once and fills it from one
   * ApiToken per call.
   */
  private final EntityInsertionAdapter<ApiToken> __insertionAdapterOfApiToken;

  /**
   * Pooled DELETE statement; each use must pair acquire with release so the compiled statement can
   * be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiToken = new EntityInsertionAdapter<ApiToken>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting row be replaced instead of failing the insert. The column
        // order here fixes the bind indices 1 to 13 used below, so adding or reordering a column
        // means changing both together.
        return "INSERT OR REPLACE INTO `api_token` (`userId`,`token_token`,`token_expireDate`,`token_refreshToken`,`profile_fullName`,`profile_phoneNumber`,`profile_totalMoney`,`profile_avatarAddress`,`version_title`,`version_description`,`version_isForce`,`version_number`,`version_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiToken value) {
        // The user id is a primitive, so it is always bound and never null.
        stmt.bindLong(1, value.getUserId());
        final TokenModel _tmp = value.getToken();
        // A null token writes NULL into all three token columns, and that all-null pattern is
        // exactly what the readers turn back into a null token.
        if (_tmp != null) {
          if (_tmp.getToken() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp.getToken());
          }
          // The expiry is bound with no null check, so a non-null token always stores a non-null
          // expiry. On read, that token group is therefore never all-null and is rebuilt even if
          // both strings are null.
          stmt.bindLong(3, _tmp.getExpireDate());
          if (_tmp.getRefreshToken() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmp.getRefreshToken());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final Profile _tmp_1 = value.getProfile();
        if (_tmp_1 != null) {
          if (_tmp_1.getFullName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp_1.getFullName());
          }
          if (_tmp_1.getPhoneNumber() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp_1.getPhoneNumber());
          }
          // Like the expiry, totalMoney is always written for a non-null profile. A stored profile
          // is therefore rebuilt on read even when its three string fields are null.
          stmt.bindLong(7, _tmp_1.getTotalMoney());
          if (_tmp_1.getAvatarAddress() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_1.getAvatarAddress());
          }
        } else {
          // A null profile clears all four profile columns so the readers see it as absent.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final AppVersionModel _tmp_2 = value.getAppVersion();
        if (_tmp_2 != null) {
          if (_tmp_2.getTitle() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2.getTitle());
          }
          if (_tmp_2.getDescription() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_2.getDescription());
          }
          // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as non-zero
          // means true.
          final int _tmp_3 = _tmp_2.isForce() ? 1 : 0;
          stmt.bindLong(11, _tmp_3);
          stmt.bindLong(12, _tmp_2.getNumber());
          if (_tmp_2.getUrl() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2.getUrl());
          }
        } else {
          // A null app version writes NULL into all five version columns, including the number and
          // flag that are otherwise always set.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed, not only a particular user's row.
        final String _query = "DELETE FROM api_token";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ApiToken profile, final Continuation<? super Unit> continuation) {
    // The Callable runs on Room's transaction executor, and the caller suspends until it returns
    // or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfApiToken.insert(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins. It is released in finally after
        // endTransaction, so it returns to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ApiToken> get() {
    // LIMIT 1 means only one row is ever mapped. Without ORDER BY, SQLite does not define which
    // row that is if the table holds several.
    final String _sql = "SELECT * FROM api_token LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the `api_token` table: each insert or delete that commits causes the Callable
    // to run again and push a fresh value. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"api_token"}, false, new Callable<ApiToken>() {
      @Override
      public ApiToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so the SELECT * order does not
          // matter, but a missing column throws here.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token_token");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "token_expireDate");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token_refreshToken");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_fullName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_phoneNumber");
          final int _cursorIndexOfTotalMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_totalMoney");
          final int _cursorIndexOfAvatarAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatarAddress");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "version_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "version_description");
          final int _cursorIndexOfIsForce = CursorUtil.getColumnIndexOrThrow(_cursor, "version_isForce");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "version_url");
          final ApiToken _result;
          // An empty table, for example right after delete, yields null, so observers receive null
          // rather than an empty object.
          if(_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final TokenModel _tmpToken;
            // The token is dropped only when all three columns are null. A row with token NULL,
            // expiry 0 and refresh NULL still gives TokenModel(null, 0, null).
            if (!(_cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfExpireDate) && _cursor.isNull(_cursorIndexOfRefreshToken))) {
              final String _tmpToken_token;
              _tmpToken_token = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
              final long _tmpToken_expireDate;
              _tmpToken_expireDate = _cursor.getLong(_cursorIndexOfExpireDate);
              final String _tmpRefreshToken;
              _tmpRefreshToken = _cursor.isNull(_cursorIndexOfRefreshToken) ? null : _cursor.getString(_cursorIndexOfRefreshToken);
              _tmpToken = new TokenModel(_tmpToken_token,_tmpToken_expireDate,_tmpRefreshToken);
            } else {
              _tmpToken = null;
            }
            final Profile _tmpProfile;
            // The same all-null rule applies to the profile: a single non-null column among the
            // four is enough to create a Profile, with nulls for the missing strings.
            if (!(_cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfTotalMoney) && _cursor.isNull(_cursorIndexOfAvatarAddress))) {
              final String _tmpFullName;
              _tmpFullName = _cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName);
              final String _tmpPhoneNumber;
              _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
              final int _tmpTotalMoney;
              // A NULL totalMoney can only reach here alongside another non-null profile column,
              // and getInt then returns 0 for it.
              _tmpTotalMoney = _cursor.getInt(_cursorIndexOfTotalMoney);
              final String _tmpAvatarAddress;
              _tmpAvatarAddress = _cursor.isNull(_cursorIndexOfAvatarAddress) ? null : _cursor.getString(_cursorIndexOfAvatarAddress);
              _tmpProfile = new Profile(_tmpFullName,_tmpPhoneNumber,_tmpTotalMoney,_tmpAvatarAddress);
            } else {
              _tmpProfile = null;
            }
            final AppVersionModel _tmpAppVersion;
            // The version group is absent only when all five columns are null. A stored version
            // always has a flag and number, so it is rebuilt.
            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsForce) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUrl))) {
              final String _tmpTitle;
              _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
              final boolean _tmpIsForce;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsForce);
              // Any non-zero value counts as true, so a stored 1 gives true and a stored 0 gives
              // false.
              _tmpIsForce = _tmp != 0;
              final int _tmpNumber;
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
              final String _tmpUrl;
              _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
              _tmpAppVersion = new AppVersionModel(_tmpTitle,_tmpDescription,_tmpIsForce,_tmpNumber,_tmpUrl);
            } else {
              _tmpAppVersion = null;
            }
            _result = new ApiToken(_tmpUserId,_tmpToken,_tmpProfile,_tmpAppVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The query object must stay valid because the
          // LiveData re-executes it on every invalidation.
          _cursor.close();
        }
      }

      // The shared query is released once this Callable is garbage-collected, which is when the
      // LiveData can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getNow(final Continuation<? super ApiToken> continuation) {
    // Same single-row query as get, but it is read once instead of being observed.
    final String _sql = "SELECT * FROM api_token LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom so that cancelling the calling coroutine can cancel
    // the pending read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ApiToken>() {
      @Override
      public ApiToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token_token");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "token_expireDate");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token_refreshToken");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_fullName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_phoneNumber");
          final int _cursorIndexOfTotalMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_totalMoney");
          final int _cursorIndexOfAvatarAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatarAddress");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "version_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "version_description");
          final int _cursorIndexOfIsForce = CursorUtil.getColumnIndexOrThrow(_cursor, "version_isForce");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "version_url");
          final ApiToken _result;
          // Row mapping matches get exactly: empty table gives null, and each nested group is null
          // only when all of its columns are null.
          if(_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final TokenModel _tmpToken;
            if (!(_cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfExpireDate) && _cursor.isNull(_cursorIndexOfRefreshToken))) {
              final String _tmpToken_token;
              _tmpToken_token = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
              final long _tmpToken_expireDate;
              _tmpToken_expireDate = _cursor.getLong(_cursorIndexOfExpireDate);
              final String _tmpRefreshToken;
              _tmpRefreshToken = _cursor.isNull(_cursorIndexOfRefreshToken) ? null : _cursor.getString(_cursorIndexOfRefreshToken);
              _tmpToken = new TokenModel(_tmpToken_token,_tmpToken_expireDate,_tmpRefreshToken);
            } else {
              _tmpToken = null;
            }
            final Profile _tmpProfile;
            if (!(_cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfTotalMoney) && _cursor.isNull(_cursorIndexOfAvatarAddress))) {
              final String _tmpFullName;
              _tmpFullName = _cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName);
              final String _tmpPhoneNumber;
              _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
              final int _tmpTotalMoney;
              _tmpTotalMoney = _cursor.getInt(_cursorIndexOfTotalMoney);
              final String _tmpAvatarAddress;
              _tmpAvatarAddress = _cursor.isNull(_cursorIndexOfAvatarAddress) ? null : _cursor.getString(_cursorIndexOfAvatarAddress);
              _tmpProfile = new Profile(_tmpFullName,_tmpPhoneNumber,_tmpTotalMoney,_tmpAvatarAddress);
            } else {
              _tmpProfile = null;
            }
            final AppVersionModel _tmpAppVersion;
            if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsForce) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUrl))) {
              final String _tmpTitle;
              _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
              final boolean _tmpIsForce;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsForce);
              _tmpIsForce = _tmp != 0;
              final int _tmpNumber;
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
              final String _tmpUrl;
              _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
              _tmpAppVersion = new AppVersionModel(_tmpTitle,_tmpDescription,_tmpIsForce,_tmpNumber,_tmpUrl);
            } else {
              _tmpAppVersion = null;
            }
            _result = new ApiToken(_tmpUserId,_tmpToken,_tmpProfile,_tmpAppVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike get, this query is used once, so it is released together with the cursor after
          // every call, including on failure.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column maps straight to a primitive or String, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
