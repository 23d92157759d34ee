package com.platform.account.security.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.base.BizAgent;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security page's login records, fetched from the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginSecurityRepositoryTest {

    @Before
    public void setUp() {
        BizAgent.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ArouterRouter.init(RuntimeEnvironment.getApplication());
        AccountUrlManager.setServerUrl(RuntimeEnvironment.getApplication(), AccountServer.start().baseUrl());
        // The records belong to the signed-in account: its token goes in the request body.
        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("3001");
        token.setPrimaryToken("primary-3001");
        AcTokenManager.getInstance().saveLogin(token);
    }

    @After
    public void tearDown() {
        if (AcCoreDataBase.INSTANCE != null) {
            AcCoreDataBase.INSTANCE.close();
            AcCoreDataBase.INSTANCE = null;
        }
    }

    @Test
    public void loginRecordListHoldsTheAskingClientsSignIn() {
        AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> response =
                LoginSecurityRepository.getInstance().getLoginRecodeList("client-a");

        assertTrue(response.isSuccess());
        LoginRecordEntity record = null;
        for (LoginRecordEntity entity : response.data.loginRecords) {
            if ("client-a".equals(entity.deviceName)) {
                record = entity;
            }
        }
        assertNotNull(record);
        assertTrue(record.loginTime > 0);
    }

    @Test
    public void loginRecordDetailIsTheRecordTheDeviceInfoNames() {
        LoginRecordEntity own = LoginSecurityRepository.getInstance().getLoginRecodeList("").data.loginRecords.get(0);

        AcApiResponse<LoginRecordEntity> response =
                LoginSecurityRepository.getInstance().getLoginRecodeDetails("", own.deviceName);

        assertTrue(response.isSuccess());
        assertEquals(own.deviceName, response.data.deviceName);
        assertEquals(own.loginTime, response.data.loginTime);
    }
}
