/*
 * Inserts downloads for two users and checks the DAO's per-user queries before and after an update
 * and a delete by subject.
 */
package com.syviza.app.ziliaokucache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The material library's offline-download cache table, per user. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDb() {
        // Closes DBManager's database after each test so the next test opens it afresh.
        DBManager.closeDB();
    }

    /**
     * Each row starts undownloaded, with state -1 and progress 0 of 2048; its URLs and names are
     * built from the ids.
     */
    private static FileCacheInfoBean file(String fileId, String subjectId, String userId) {
        FileCacheInfoBean bean = new FileCacheInfoBean();
        bean.fileId = fileId;
        bean.subjectId = subjectId;
        bean.subjectName = "数学" + subjectId;
        bean.fileName = "资料" + fileId;
        bean.userId = userId;
        bean.downUrl = "http://files.example/" + fileId;
        bean.saveUrl = "/sdcard/" + fileId;
        bean.fileSize = 2048;
        bean.progressSize = 0;
        bean.downState = -1;
        return bean;
    }

    @Test
    public void downloadsAreKeptPerUserUntilFinished() {
        FileCacheDao.insertData(context, file("f1", "s1", "u1"));
        FileCacheDao.insertData(context, file("f2", "s1", "u1"));
        FileCacheDao.insertData(context, file("f3", "s2", "u2"));

        assertEquals(2, FileCacheDao.queryUndownData(context, "u1").size());
        // Rows are matched by download URL and user; after this update, f1 no longer counts as
        // undownloaded.
        FileCacheDao.updateInfos(context, 2048, 2048, 1, "http://files.example/f1", "u1");

        List<FileCacheInfoBean> undone = FileCacheDao.queryUndownData(context, "u1");
        assertEquals(1, undone.size());
        assertEquals("f2", undone.get(0).fileId);
        assertEquals(2048, FileCacheDao.queryDataByFileId(context, "f1", "u1").progressSize);
        // Both of u1's files share subject s1, so grouping by subject gives one row.
        assertEquals(1, FileCacheDao.queryGroupSubjectData(context, "u1").size());

        FileCacheDao.deleteDataBySubjectId(context, "s1", "u1");
        assertNull(FileCacheDao.queryDataByFileId(context, "f1", "u1"));
        // The delete leaves u2's row untouched.
        assertEquals(1, FileCacheDao.queryUndownData(context, "u2").size());
    }
}
