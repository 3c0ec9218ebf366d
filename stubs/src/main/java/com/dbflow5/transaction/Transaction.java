// Stand-in for DBFlow 5's Transaction: runs an ITransaction inside a database transaction on a background
// thread and posts the success callback to the main looper.
package com.dbflow5.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dbflow5.config.DBFlowDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class Transaction<R> {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow transactions");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final DBFlowDatabase database;
    private final ITransaction<R> work;
    private final Function2<Transaction<R>, R, Unit> success;

    Transaction(Builder<R> builder) {
        this.database = builder.database;
        this.work = builder.work;
        this.success = builder.success;
    }

    /** Queues the transaction; it runs after the ones queued before it. */
    public void f() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = database.executeTransaction(work);
                    if (success != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                success.invoke(Transaction.this, result);
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    Log.e("DBFlow", "transaction failed", e);
                }
            }
        });
    }

    public static class Builder<R> {
        private final DBFlowDatabase database;
        private final ITransaction<R> work;
        private Function2<Transaction<R>, R, Unit> success;

        public Builder(ITransaction<R> work, DBFlowDatabase database) {
            this.work = work;
            this.database = database;
        }

        /** Called on the main thread with the transaction's result when it has committed. */
        public Builder<R> p(Function2<Transaction<R>, R, Unit> success) {
            this.success = success;
            return this;
        }

        /** Builds the transaction. */
        public Transaction<R> a() {
            return new Transaction<>(this);
        }
    }
}
