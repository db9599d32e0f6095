package com.mitara.common.ad.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.mitara.common.ad.entity.rep.RepBaseAdEntity;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** How an ad server answer becomes the entity a subscriber sees, or an error. */
public class AbsAdRestTest {

    private final AbsAdRest rest = new AbsAdRest() {
        @Override
        public void setService() {
        }
    };

    @Test
    public void answerBodyPassesThrough() {
        RepBaseAdEntity entity = new RepBaseAdEntity();
        assertSame(entity, rest.parseFun.call(Response.success(entity)));
        // an empty answer without an error body is no error: the subscriber gets null
        assertNull(rest.parseFun.call(Response.<RepBaseAdEntity>success(null)));
    }

    @Test
    public void errorAnswerBecomesAnError() {
        Response<RepBaseAdEntity> refused = Response.error(503,
                ResponseBody.create(MediaType.parse("application/json"), "{}"));
        try {
            rest.parseFun.call(refused);
            fail("an error answer must reach onError");
        } catch (RuntimeException e) {
            assertEquals("Response.error()", e.getCause().getMessage());
        }
    }
}
