package common.utils.db;

/**
 * 定义新闻数据与本地数据库同步时的处理规则
 */
public interface INewsDataDbChange {

    /**
     * 删除某条数据
     */
    void deleteNewsData(String uuid);

}
