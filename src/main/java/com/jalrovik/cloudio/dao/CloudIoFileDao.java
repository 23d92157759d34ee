/*
 * Declares the operations on CloudIOFile records and cloud key-value entries: insert, count,
 * lookups, per-column updates and deletes. Most per-row methods name a row by one of two keys. The
 * uri key is type, module, zone, file uri, md5 and share info. The path key swaps the uri for a
 * file path and adds cloud id and thumb info. Most update signatures list the new values before
 * the key, in the same order as the matching SQL texts in this package's statement classes, so
 * each argument lines up with one positional placeholder.
 */
package com.jalrovik.cloudio.dao;

import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.List;

public interface CloudIoFileDao {

    long insertCloudFile(CloudIOFile file);

    int count();

    int deleteList(List<CloudIOFile> filePaths);

    /**
     * Module and zone are ints here but Strings in the keyed methods below, so a caller holding
     * one form must convert it before moving between them.
     */
    ArrayList<CloudIOFile> queryCloudFilesByModule(
            int module,
            int zone,
            String fileType
    );

    ArrayList<CloudIOFile> queryCloudFilesBySize(long fileSize);

    ArrayList<CloudIOFile> queryPending(
            int status,
            int module,
            int zone,
            long startTime
    );

    ArrayList<CloudIOFile> queryByName(
            int module,
            String fileType
    );

    ArrayList<CloudIOFile> queryPage(
            int pageSize,
            int pageIndex,
            String statusList,
            String listType
    );

    ArrayList<CloudIOFile> queryByModuleZone(
            int module,
            int zone
    );

    /**
     * Takes fileType first and then the path key as seven Strings. deleteByFilePath uses the
     * identical order. Because most key parts are Strings, swapping two of them still compiles, so
     * the argument order has to be checked by hand.
     */
    ArrayList<CloudIOFile> queryByFilePath(
            int fileType,
            String module,
            String zone,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Takes fileType first and then the uri key. deleteCloudFiles, updateCloudId, updateIoUrl,
     * updateServerExtra and updateUserRoute open with the same six arguments in the same order.
     */
    ArrayList<CloudIOFile> queryByFileUri(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo
    );

    int deleteAll();

    /**
     * The new cacheUri comes first, followed by module, zone, fileType and the rest of the path
     * key, matching the nine placeholders of the cache_uri update one to one.
     */
    int updateCacheUri(
            String cacheUri,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Same layout as updateCacheUri, but with sliceRuleId as the single new value. It matches the
     * update that sets only slice_rule_id on a path-keyed row.
     */
    int updateSliceRule(
            String sliceRuleId,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Its 14 parameters match the 14 placeholders of the uri-keyed update that sets space_id
     * through slice_rule_id. The first eight are new values; then come module, zone, fileType,
     * fileUri, md5 and shareInfo.
     */
    int updateCompleteUrl(
            String spaceId,
            String cloudId,
            String checkPayload,
            String ioUrl,
            String completeUrl,
            String userRoute,
            String serverExtra,
            String sliceRuleId,
            String module,
            String zone,
            int fileType,
            String fileUri,
            String md5,
            String shareInfo
    );

    /**
     * Five status columns followed by the six uri-key values, 11 arguments in all.
     * updateStatusByPath has the same five columns followed by the eight-part path key, 13
     * arguments in all.
     */
    int updateStatus(
            int status,
            int errorCode,
            int subErrorCode,
            String errorMessage,
            long updateTime,
            String module,
            String zone,
            int fileType,
            String fileUri,
            String md5,
            String shareInfo
    );

    int updateStatusByPath(
            int status,
            int errorCode,
            int subErrorCode,
            String errorMessage,
            long updateTime,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Ten new values ending with fileSize, then the path key, for 18 arguments in all.
     * updateLimitType takes the same list without fileSize, 17 arguments.
     */
    int updateCloudFileStatus(
            int status,
            int errorCode,
            int subErrorCode,
            String errorMessage,
            long updateTime,
            int priority,
            String extra,
            String recordId,
            int limitType,
            long fileSize,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Also writes spaceId and isIgnoreSpaceLogic. The 11 values follow the column order status
     * through record_id, then space_id, limit_type and ignore_space_logic, and the six uri-key
     * values come after them.
     */
    int updateCloudFileUri(
            int status,
            int errorCode,
            int subErrorCode,
            String errorMessage,
            long updateTime,
            int priority,
            String extra,
            String recordId,
            String spaceId,
            int limitType,
            int isIgnoreSpaceLogic,
            String module,
            String zone,
            int fileType,
            String fileUri,
            String md5,
            String shareInfo
    );

    int updateLimitType(
            int status,
            int errorCode,
            int subErrorCode,
            String errorMessage,
            long updateTime,
            int priority,
            String extra,
            String recordId,
            int limitType,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * Two new values, ioUrl and fileSize, come before the path key, matching the io_url and
     * file_size update.
     */
    int updateIoUrlAndFileSize(
            String ioUrl,
            long fileSize,
            String module,
            String zone,
            int fileType,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    /**
     * A single new value comes before the uri key, matching the update that sets only file_size.
     */
    int updateFileSize(
            long fileSize,
            String module,
            String zone,
            int fileType,
            String fileUri,
            String md5,
            String shareInfo
    );

    /**
     * Key first with the two new values last. This is the reverse of the SQL text, where cloud_id
     * and check_payload precede the WHERE keys, so positional binding must move them to indices 1
     * and 2. updateIoUrl, updateServerExtra and updateUserRoute use the same layout.
     */
    int updateCloudId(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo,
            String cloudId,
            String checkPayload
    );

    int updateIoUrl(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo,
            String ioUrl,
            String completeUrl
    );

    int updateServerExtra(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo,
            String spaceId,
            String serverExtra
    );

    int updateUserRoute(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo,
            String sliceRuleId,
            String userRoute
    );

    int deleteByFilePath(
            int fileType,
            String module,
            String zone,
            String filePath,
            String md5,
            String cloudId,
            String thumbInfo,
            String shareInfo
    );

    int deleteCloudFiles(
            int fileType,
            String module,
            String zone,
            String fileUri,
            String md5,
            String shareInfo
    );

    /**
     * Looks up rows by cloud key together with a list type. deleteByPair takes the same two
     * arguments in the same order.
     */
    ArrayList<CloudIOFile> queryByKeyPair(
            String cloudKey,
            String listType
    );

    ArrayList<CloudIOFile> queryByKey(String cloudKey);

    // 批量删除数据
    int deleteByPair(String cloudKey, String listType);

    // 删除指定键的数据
    int deleteByKey(String cloudKey);

    /** Stores the upload row of the uri key, replacing the one there (transfer.TaskDispatcher.upsertCloudIOFile). */
    int upsertUpload(int fileType, String module, String zone, String fileUri, String md5, String shareInfo);

    /** Stores the download row of the path key, replacing the one there. */
    int upsertDownload(int fileType, String module, String zone, String filePath, String md5, String cloudId,
            String thumbInfo, String shareInfo);

    /** The number of upload rows of the given module and zone that match the unit's uri key. */
    int countUpload(int fileType, String module, String zone, String unitModule, String unitZone, String fileUri,
            String md5, String shareInfo);

    /** Sets the path key of the download row with the given id. */
    int updateDownload(String id, String module, String zone, int fileType, String filePath, String md5,
            String cloudId, String thumbInfo, String shareInfo);
}
