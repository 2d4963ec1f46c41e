package com.xh.acldlib.constants

/**
 * 微服务相关
 */
object MicroServerConst {

    /**
     * 环境
     * 1 开发环境 develop
     * 2 测试环境 test
     * 3 预发布环境 pre
     * 4 线上环境 release
     */

    //所有服务的vip的root
    const val ALL_SERVICE_CONTROL_ROOT = "http://control.example"
    //微服务分隔符
    const val MICRO_SERVER_SEPARATOR = "#####"
    //app的App Id
    const val MICRO_SERVER_APP_ID = "SA103001"
    //题库的APP ID
    const val MICRO_SERVER_TI_KU_ID = "SB103007"
    //错题本的APP ID
    const val MICRO_SERVER_WRONG_TI_KU_ID = "SB103010"
    //文件盒子的App id
    const val MICRO_SERVER_FILE_BOX_ID = "SB103013"
    //文件上传的APP ID（拍照上传，文件上传）
    const val MICRO_SERVER_FILE_UPLOAD_ID = "SB103016"
    /**
     * The roots below join an app id and MICRO_SERVER_SEPARATOR, e.g. APP_URL_ROOT is
     * "SA103001#####". HTTPRequest splits a URL on this separator into server type and path, so an
     * id or path must not contain "#####".
     */
    const val MICRO_SERVICE_TYPE_ID = "SB103015"//微服务分类ID
    //app的根Url
    const val APP_URL_ROOT = MICRO_SERVER_APP_ID + MICRO_SERVER_SEPARATOR
    //题库服务的根Url
    const val TIKU_URL_ROOT = MICRO_SERVER_TI_KU_ID + MICRO_SERVER_SEPARATOR


    //开发环境的
    const val DEVELOP_URL_ROOT = "http://app-test.example"
    //测试环境的(test)
    const val TEST_URL_ROOT = "http://app-test.example"
    //预发布环境的（pre）
    const val PRE_RELEASE_URL_ROOT = "http://203.0.113.10/app"
    //外网正式环境
    const val RELEASE_URL_ROOT = "http://app.example/app"
    //微服务下载文件的前缀
    const val MICRO_FILES_SERVICE = "http://files.example/"
    //微服务文件上传前缀
    const val MICRO_BOX_SERVICE = ""

    //开发环境的
    const val DEVELOP_URL_ROOT_WRONG = "http://192.168.5.59:7091"
    //测试环境的
    const val TEST_URL_ROOT_WRONG = "http://wrong-test.example"
    //预发布环境的
    const val PRE_RELEASE_URL_ROOT_WRONG = "http://wrong.example"
    //外网正式环境
    const val RELEASE_URL_ROOT_WRONG = "http://wrong.example"

    //开发环境的
    const val DEVELOP_QUESTION_URL_ROOT = "http://192.168.5.59:7087"
    //测试环境的
    const val TEST_QUESTION_URL_ROOT = "http://question-test.example"
    //预发布环境的
    const val PRE_RELEASE_QUESTION_URL_ROOT = "http://question.example"
    //外网正式环境
    const val RELEASE_QUESTION_URL_ROOT = "http://question.example"

}
