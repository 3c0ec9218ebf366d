// Stand-in for DBFlow 5's ITransaction: work run inside one database transaction.
package com.dbflow5.transaction;

import com.dbflow5.database.DatabaseWrapper;

public interface ITransaction<R> {
    R a(DatabaseWrapper databaseWrapper);
}
