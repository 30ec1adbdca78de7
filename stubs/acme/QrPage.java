package acme;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Part of the data server stand-in: the QR code page that a betting machine scans, the tickets'
 * payload drawn as an SVG QR code.
 */
final class QrPage {
    private QrPage() {
    }

    static String html(String payload, boolean vip) {
        StringBuilder svg = new StringBuilder();
        try {
            BitMatrix m = new QRCodeWriter().encode(payload == null ? "" : payload, BarcodeFormat.QR_CODE, 0, 0);
            svg.append("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 ").append(m.getWidth()).append(' ')
                    .append(m.getHeight()).append("' width='300' height='300'><rect width='100%' height='100%' fill='white'/>");
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        svg.append("<rect x='").append(x).append("' y='").append(y).append("' width='1' height='1'/>");
                    }
                }
            }
            svg.append("</svg>");
        } catch (WriterException | IllegalArgumentException e) {
            svg.append("無法產生QRCode");
        }
        return "<html><head><meta charset='utf-8'></head><body><h3>" + (vip ? "VIP 投注QRCode" : "投注QRCode")
                + "</h3>" + svg + "<p id='payload'>" + payload + "</p></body></html>";
    }
}
