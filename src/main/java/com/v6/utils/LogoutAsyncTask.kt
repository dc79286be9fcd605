package com.v6.utils

import android.os.AsyncTask

import com.cyrozo.ixrodex.OldIxroDex

/**
 * Clears the signed-in user's rows (users, notifications) from the local database off the main thread.
 */
class LogoutAsyncTask : AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        try {
            val session = OldIxroDex.getApplication().DBSession()
            session.userDao.deleteAll()
            session.noticationDao.deleteAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
