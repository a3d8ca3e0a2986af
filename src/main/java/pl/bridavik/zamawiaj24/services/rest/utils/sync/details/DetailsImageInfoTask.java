/*
 * Fetches picture metadata for the logged-in user's products and refreshes the local images of
 * each product. The response is grouped by product Oid, and each group goes to
 * DetailPictureUtil.updateImages together with the locally loaded Detail. An HTTP failure throws
 * the response message, while an empty body or null data ends the task without changes.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DetailsAndPricesData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Call;
import retrofit2.Response;

public class DetailsImageInfoTask extends TaskProgressV2 {

    private final App app;
    private final DaoSession db;

    public DetailsImageInfoTask(App app) {
        this.app = app;
        db = app.db();
    }

    @Override
    protected void execute() throws Exception {
        BridavikPROService service = ServiceBuilder.createBridavikPROService(app);
        Call<MyData> call = service.getDetailsImageInfo(app.getUserLogged().getOid());
        Response<MyData> response = call.execute();
        if (!response.isSuccessful()) throw new Exception(response.message());
        MyData pack = response.body();
        if (pack == null || pack.getData() == null)return;
        List<DetailsAndPricesData.DetailPictureData> pictureDatas = pack.getData();
        // Grouping lets updateImages receive all pictures of a product in one call: for example,
        // three entries with DetailOid 7 become one list of three for product 7.
        Map<Long, List<DetailsAndPricesData.DetailPictureData>> map = new HashMap<>();

        // grupowanie obrazków po towarze
        for (DetailsAndPricesData.DetailPictureData data : pictureDatas) {
            List<DetailsAndPricesData.DetailPictureData> list = map.get(data.DetailOid);
            if (list == null) {
                list = new ArrayList<>();
                map.put(data.DetailOid, list);
            }
            list.add(data);
        }

        for (Long detailOid : map.keySet()) {

            Detail detail = db.getDetailDao().load(detailOid);
            // Pictures that point to a product not stored locally are ignored.
            if (detail == null) continue;
            DetailPictureUtil.updateImages(db, detail, map.get(detailOid));
        }
    }

    public static class MyData extends PackData<List<DetailsAndPricesData.DetailPictureData>> {
    }
}
