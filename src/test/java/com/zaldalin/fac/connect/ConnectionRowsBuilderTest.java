package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaldalin.fac.connect.rows.RowModel;
import com.zaldalin.fac.connect.rows.RowType;
import com.zaldalin.fac.connect.rows.TextItem;
import com.zaldalin.fac.connect.views.ConnectState;
import com.zaldalin.fac.connect.views.ConnectionState;

import de.telekom.hotspotpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConnectionRowsBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every call uses a fresh builder with the network name "Hotspot", which shows up as the text
     * of row 1.
     */
    private ArrayList<RowModel> rows(ConnectionState state) {
        return new ConnectionRowsBuilder().buildRows(state, "Hotspot", context);
    }

    @Test
    public void onlyTheConnectAndDisconnectStatesOfferAButton() {
        // A state with a button has 7 rows, and the button is the last one, at index 6. The
        // disconnect button carries the DISCONNECTED widget.
        ArrayList<RowModel> canDisconnect = rows(ConnectionState.CAN_DISCONNECT);
        assertEquals(7, canDisconnect.size());
        assertEquals("Hotspot", canDisconnect.get(1).getText());
        assertEquals(RowType.CONNECT_BUTTON, canDisconnect.get(6).getType());
        assertEquals(ConnectState.DISCONNECTED, canDisconnect.get(6).getWidget());
        assertEquals(R.string.connect_disconnect, canDisconnect.get(6).getIndex());

        // The warning state also has the button at index 6. Row 4 carries the warning icon as its
        // span.
        RowModel connectButton = rows(ConnectionState.CAN_CONNECT_WARN).get(6);
        assertEquals(ConnectState.CONNECT, connectButton.getWidget());
        assertEquals(R.drawable.lcc_warning, rows(ConnectionState.CAN_CONNECT_WARN).get(4).getSpan());

        // States without a button have 5 rows. In CANNOT_DISCONNECT the last row, index 4, holds
        // the explanation.
        ArrayList<RowModel> cannotDisconnect = rows(ConnectionState.CANNOT_DISCONNECT);
        assertEquals(5, cannotDisconnect.size());
        assertEquals(R.string.cannot_disconnect, cannotDisconnect.get(4).getIndex());
        assertEquals(5, rows(ConnectionState.CONNECTING).size());
    }

    @Test
    public void loadingAndNoWifiShowTheirOwnTextInsteadOfTheNetwork() {
        ArrayList<RowModel> loading = rows(ConnectionState.LOADING);
        assertEquals(context.getString(R.string.loading), loading.get(1).getText());
        // Row 4 is disabled while loading but enabled when Wi-Fi is unavailable.
        assertFalse(loading.get(4).isEnabled());

        ArrayList<RowModel> noWifi = rows(ConnectionState.WIFI_UNAVAILABLE);
        assertEquals(context.getString(R.string.wi_fi_unavailable), noWifi.get(1).getText());
        assertEquals(R.drawable.lcc_cross, noWifi.get(4).getSpan());
        assertTrue(noWifi.get(4).isEnabled());
    }

    @Test
    public void statusDetailsOfANetworkRowAreItsTitleIconAndExplanation() {
        RowModel networkStatus = rows(ConnectionState.NOT_SUPPORTED_CONNECTED).get(4);
        // The detail rows are built with a null second argument. Item 0 is not checked; items 1
        // and 2 carry the title with its icon, then the explanation.
        ArrayList<TextItem> details = new ConnectionRowsBuilder().buildDetailRows(networkStatus, null);
        assertEquals(3, details.size());
        assertEquals(R.string.unsupported_network, details.get(1).getIndent());
        assertEquals(R.drawable.lcc_cross, details.get(1).getPadding());
        assertEquals(R.string.this_network_is_not_supported, details.get(2).getIndent());
    }
}
