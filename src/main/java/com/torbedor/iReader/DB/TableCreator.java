/*
 * Lazily creates a set of SQLite tables, each guarded by its own boolean flag kept in SPHelperTemp
 * so the existence check can be skipped once a table is known to be present. Each create method
 * follows the same three steps. It returns at once if its flag is true. Otherwise it sets the flag
 * and returns if DBAdapter reports the table exists, or else asks the matching DAO or DBAdapter to
 * create the table. resetCreateFlags clears some of the flags so that later calls check the
 * database again.
 */
package com.torbedor.iReader.DB;

import app.channel.db.ChannelTable;
import emot.EmotDao;
import emot.EmotPackDao;
import idea.ParagraphIdeaDao;
import app.idea.PercentIdeaDao;
import relation.RelationDao;
import com.torbedor.iReader.core.download.logic.DownloadDbManager;

public class TableCreator
{
	/**
	 * Keys under which SPHelperTemp stores the "table known to exist" flags; each create method
	 * reads and writes only its own key.
	 */
	public static final String signCreatedKey = "is_create_sign";
	public static final String ideaCreatedKey = "is_create_idea";
	public static final String serverIdeaCreatedKey = "is_create_serverIdea";
	public static final String serverIdeaNumCreatedKey = "is_create_serverIdeaNum";
	public static final String percentIdeaCreatedKey = "is_create_percentIdea";
	public static final String ideaSwitchCreatedKey = "is_create_IdeaSwitch";
	public static final String relationCreatedKey = "is_create_relation";
	public static final String channelCreatedKey = "is_create_channel";
	public static final String batchDownloadCreatedKey = "is_create_batch_download";
	public static final String editorPackCreatedKey = "is_create_editor_pack";
	public static final String editorEmotCreatedKey = "is_create_editor_emot";

	public static void createSignTable()
	{
		// The flag is written only on a call that finds the table already there. The call that
		// creates the table leaves it false, and the next call, seeing the table, sets it to true.
		if (!SPHelperTemp.getInstance().getBoolean(signCreatedKey, false))
		{
			if (DBAdapter.getInstance().isTBExist("sign"))
			{
				SPHelperTemp.getInstance().setBoolean(signCreatedKey, true);
				return;
			}
			// The create statement for this table comes from DBAdapter, while the other methods
			// hand creation to a DAO singleton.
			DBAdapter.getInstance().createTB(DBAdapter.getSQLCreateSign());
		}
	}

	public static void createIdeaTable()
	{
		if (!SPHelperTemp.getInstance().getBoolean(ideaCreatedKey, false))
		{
			// This table name is passed as a literal; the other methods ask their DAO for the
			// name.
			if (DBAdapter.getInstance().isTBExist("paragrahIdea"))
			{
				SPHelperTemp.getInstance().setBoolean(ideaCreatedKey, true);
				return;
			}
			ParagraphIdeaDao.getInstance().createTable();
		}
	}

	public static void createPercentIdeaTable()
	{
		if (!SPHelperTemp.getInstance().getBoolean(percentIdeaCreatedKey, false))
		{
			if (DBAdapter.getInstance().isTBExist(PercentIdeaDao.getInstance().getTableName()))
			{
				SPHelperTemp.getInstance().setBoolean(percentIdeaCreatedKey, true);
				return;
			}
			PercentIdeaDao.getInstance().createTable();
		}
	}

	public static void createRelationTable()
	{
		if (!SPHelperTemp.getInstance().getBoolean(relationCreatedKey, false))
		{
			if (DBAdapter.getInstance().isTBExist(RelationDao.getInstance().getTableName()))
			{
				SPHelperTemp.getInstance().setBoolean(relationCreatedKey, true);
				return;
			}
			RelationDao.getInstance().createTable();
		}
	}

	public static void createChannelTable()
	{
		if (!SPHelperTemp.getInstance().getBoolean(channelCreatedKey, false))
		{
			if (DBAdapter.getInstance().isTBExist(ChannelTable.getInstance().getTableName()))
			{
				SPHelperTemp.getInstance().setBoolean(channelCreatedKey, true);
				return;
			}
			ChannelTable.getInstance().createTable();
		}
	}

    public static void createBatchDownloadTable() {

        if (!SPHelperTemp.getInstance().getBoolean(batchDownloadCreatedKey, false)) {
            if (DBAdapter.getInstance().isTBExist(DownloadDbManager.getInstance().getTableName())) {
                SPHelperTemp.getInstance().setBoolean(batchDownloadCreatedKey, true);
                return;
            }
            DownloadDbManager.getInstance().createTable();
        }
    }

	public static void createEditorPackTable() {

		if (!SPHelperTemp.getInstance().getBoolean(editorPackCreatedKey, false)) {
			if (DBAdapter.getInstance().isTBExist(EmotPackDao.getInstance().getTableName())) {
				SPHelperTemp.getInstance().setBoolean(editorPackCreatedKey, true);
				return;
			}
			EmotPackDao.getInstance().createTable();
		}
	}

	public static void createEditorEmotTable() {

		if (!SPHelperTemp.getInstance().getBoolean(editorEmotCreatedKey, false)) {
			if (DBAdapter.getInstance().isTBExist(EmotDao.getInstance().getTableName())) {
				SPHelperTemp.getInstance().setBoolean(editorEmotCreatedKey, true);
				return;
			}
			EmotDao.getInstance().createTable();
		}
	}

	/**
	 * Sets five flags back to false: sign, percent idea, idea, editor pack and editor emot. The
	 * relation, channel and batch-download flags keep their stored values, so calls for those
	 * tables are still skipped once their flags are set.
	 */
	public static void resetCreateFlags()
	{
		SPHelperTemp.getInstance().setBoolean(signCreatedKey, false);
		SPHelperTemp.getInstance().setBoolean(percentIdeaCreatedKey, false);
		SPHelperTemp.getInstance().setBoolean(ideaCreatedKey, false);
		SPHelperTemp.getInstance().setBoolean(editorPackCreatedKey, false);
		SPHelperTemp.getInstance().setBoolean(editorEmotCreatedKey, false);
	}
}
