package com.dorrotro.android.ui.activity;

import com.dorrotro.android.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR scanner that WKAddContactActivity starts: zxing's capture screen with the app's
 * viewfinder. The scanned text goes back to the caller's onActivityResult.
 */
public class QRCodeScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_qr_scanner);
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
