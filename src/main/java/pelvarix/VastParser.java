/*
 * Turns a VAST XML string into a VastAd. The constructor encodes the string as UTF-8 into an
 * in-memory stream. parse2 builds a DOM from that stream, looks up elements by tag name anywhere
 * in the document, and hands their trimmed text and attributes to the VastAd through setters and
 * adders, with a helper for each structured element kind. parse2 consumes and closes the stream,
 * so each instance parses once; a later call finds no input, fails to parse and returns an empty
 * VastAd.
 */
package pelvarix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VastParser {

    /**
     * Filled by the constructor and read once by parse2; it would stay null only if UTF-8 were
     * unsupported, and the Java platform requires UTF-8 support.
     */
    public InputStream input;

    public VastParser(String vastStr) {
        try {
            String message = "vastStr : " + vastStr;
            input = new ByteArrayInputStream(vastStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
    }

    /**
     * Returns "" for a missing node. Otherwise it returns the node's text content, which for an
     * element concatenates all descendant text, with surrounding whitespace trimmed, so newlines
     * around a CDATA value are removed.
     */
    public final String getNodeText(Node node) {
        if(node != null) {
            String text = node.getTextContent();
            if(text != null) {
                text = text.trim();
            }

            return text;
        } else {
            return "";
        }
    }

    /**
     * The passed VastAd is filled in place and returned. On a parser configuration, XML syntax or
     * I/O error, a new empty VastAd is returned instead, and the passed object may already hold
     * partial data. An IOException from closing the stream in finally propagates to the caller.
     */
    public VastAd parse2(VastAd vast) throws IOException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // external entities resolve to nothing
            dBuilder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = dBuilder.parse(this.input);
            // getElementsByTagName searches the whole tree at any depth, so tags match wherever
            // they are nested.
            NodeList nodeVast = document.getElementsByTagName("VAST");
            // The version attribute is read only when exactly one VAST element exists.
            if (nodeVast != null && nodeVast.getLength() == 1) {
                Node vastNode = nodeVast.item(0);
                parseVersion(vastNode, vast);
            }

            NodeList nodeInLine = document.getElementsByTagName("InLine");
            // With exactly one InLine element, the ad is reset after the version has been read and
            // before any media, tracking or URL data is added.
            if (nodeInLine != null && nodeInLine.getLength() == 1) {
                vast.reset();
            }

            // Each MediaFile becomes a companion entry on the ad.
            NodeList mediaFile = document.getElementsByTagName("MediaFile");
            if (mediaFile != null && mediaFile.getLength() > 0) {
                this.parseMediaFiles(mediaFile, vast);
            }

            NodeList tracking = document.getElementsByTagName("Tracking");
            if (tracking != null && tracking.getLength() > 0) {
                this.parseTrackings(tracking, vast);
            }

            // Single-valued tags (Duration, VASTAdTagURI, Error, ClickThrough) are used only when
            // exactly one match exists; zero or several matches, such as two Error elements, leave
            // the field untouched. Duration text is stored through setVastVersion.
            NodeList duration = document.getElementsByTagName("Duration");
            if (duration != null && duration.getLength() == 1) {
                vast.setVastVersion(this.getNodeText(duration.item(0)));
            }

            // VASTAdTagURI text is stored as the ad title.
            NodeList adTitle = document.getElementsByTagName("VASTAdTagURI");
            if (adTitle != null && adTitle.getLength() == 1) {
                vast.setAdTitle(this.getNodeText(adTitle.item(0)));
            }

            NodeList videoReportErrorUrl = document.getElementsByTagName("Error");
            if (videoReportErrorUrl != null && videoReportErrorUrl.getLength() == 1) {
                vast.addErrorUrl(this.getNodeText(videoReportErrorUrl.item(0)));
            }

            // Impression and ClickTracking are multi-valued: each match is added in document
            // order, so three Impression elements give three impression URLs. videoClick holds the
            // match count and is reused for both loops.
            NodeList impressions = document.getElementsByTagName("Impression");
            int videoClick;
            if (impressions != null && impressions.getLength() > 0) {
                videoClick = impressions.getLength();

                for (int videoTrackings = 0; videoTrackings < videoClick; ++videoTrackings) {
                    vast.addImpressionUrl(this.getNodeText(impressions.item(videoTrackings)));
                }
            }

            NodeList clickTrackings = document.getElementsByTagName("ClickTracking");
            if (clickTrackings != null && clickTrackings.getLength() > 0) {
                videoClick = clickTrackings.getLength();

                for (int videoTrackings = 0; videoTrackings < videoClick; ++videoTrackings) {
                    vast.addClickTracker(this.getNodeText(clickTrackings.item(videoTrackings)));
                }
            }

            // ClickThrough text is stored as the ad description.
            NodeList videoClick1 = document.getElementsByTagName("ClickThrough");
            if (videoClick1 != null && videoClick1.getLength() == 1) {
                vast.setAdDescription(this.getNodeText(videoClick1.item(0)));
            }

            // Each Verification element becomes one entry added through addMediaFile.
            NodeList videoTrackings1 = document.getElementsByTagName("Verification");
            if (videoTrackings1 != null && videoTrackings1.getLength() > 0) {
                parseVerifications(videoTrackings1, vast);
            }

            VponLog.verbose("VastUtility", "vast.wrapper : " + vast.getAdTitle());
            VponLog.verbose("VastUtility", "vast.errors.size : " + vast.getErrorUrls().size());
            VponLog.verbose("VastUtility", "vast.duration : " + vast.getVastVersion());
            VponLog.verbose("VastUtility", "vast.videoClick : " + vast.getAdDescription());
            VponLog.verbose("VastUtility", "vast.impressions.size : " + vast.getImpressionUrls().size());
            VponLog.verbose("VastUtility", "vast.mediaFiles.size : " + vast.getCompanions().size());
            VponLog.verbose("VastUtility", "vast.trackings.size : " + vast.getTrackingEvents().size());
            VponLog.verbose("VastUtility", "vast.clickTrackings.size : " + vast.getClickTrackers().size());
            VponLog.verbose("VastUtility", "vast.verification.size : " + vast.getMediaFiles().size());
            if (vast.getMediaFile() != null) {
                VponLog.verbose("VastUtility", "vast.verification.jsResources.size : " + vast.getMediaFile().getJavaScriptResources().size());
            }
        } catch (ParserConfigurationException e) {
            VponLog.errorWithThrowable("VastUtility", e.getMessage(), e);
            return new VastAd();
        } catch (SAXException e) {
            VponLog.errorWithThrowable("VastUtility", e.getMessage(), e);
            return new VastAd();
        } catch (IOException e) {
            VponLog.errorWithThrowable("VastUtility", e.getMessage(), e);
            return new VastAd();
        } finally {
            if (this.input != null) {
                this.input.close();
            }

        }

        return vast;
    }

    /**
     * Stores the trimmed version attribute through setAdVerification; an absent attribute leaves
     * the ad unchanged.
     */
    public final void parseVersion(Node nodeVast, VastAd ad) {
        NamedNodeMap adVerificationAttributes = nodeVast.getAttributes();
        if (adVerificationAttributes.getNamedItem("version") != null) {
            String videoClickText = adVerificationAttributes.getNamedItem("version").getNodeValue();
            if (videoClickText != null) {
                videoClickText = videoClickText.trim();
            }

            ad.setAdVerification(videoClickText);
        }

    }

    /**
     * For each MediaFile, reads its trimmed text and its delivery, width, height and apiFramework
     * attributes; missing attributes stay null.
     */
    public final void parseMediaFiles(NodeList mediaFiles, VastAd ad) {
        String message = "mediaFile.length : " + mediaFiles.getLength();

        for (int nodeText_url = 0; nodeText_url < mediaFiles.getLength(); ++nodeText_url) {
            Node mediaFileNode = mediaFiles.item(nodeText_url);
            String nodeText = mediaFileNode.getTextContent();
            if (nodeText != null) {
                nodeText = nodeText.trim();
            }

            String type = null;
            String width = null;
            String height = null;
            String apiFramework = null;
            NamedNodeMap mediaFileAttributes = mediaFileNode.getAttributes();
            String nodeText_type;
            if (mediaFileAttributes.getNamedItem("delivery") != null) {
                nodeText_type = mediaFileAttributes.getNamedItem("delivery").getNodeValue();
                if (nodeText_type != null) {
                    type = nodeText_type.trim();
                }
            }

            if (mediaFileAttributes.getNamedItem("width") != null) {
                nodeText_type = mediaFileAttributes.getNamedItem("width").getNodeValue();
                if (nodeText_type != null) {
                    width = nodeText_type.trim();
                }
            }

            if (mediaFileAttributes.getNamedItem("height") != null) {
                nodeText_type = mediaFileAttributes.getNamedItem("height").getNodeValue();
                if (nodeText_type != null) {
                    height = nodeText_type.trim();
                }
            }

            if (mediaFileAttributes.getNamedItem("apiFramework") != null) {
                nodeText_type = mediaFileAttributes.getNamedItem("apiFramework").getNodeValue();
                if (nodeText_type != null) {
                    apiFramework = nodeText_type.trim();
                }
            }

            // The argument order is delivery, width, height, text, apiFramework; the delivery
            // value travels in the local named type.
            ad.addCompanion(type, width, height, nodeText, apiFramework);
        }

    }

    /**
     * For each Tracking element, passes the event attribute, the offset attribute and the trimmed
     * text to addTrackingEvent in that order, with absent attributes as null; for example, a
     * Tracking with event="start" and no offset gives ("start", null, text).
     */
    public final void parseTrackings(NodeList tracking, VastAd ad) {
        String message = "tracking.length : " + tracking.getLength();

        for (int nodeText_url = 0; nodeText_url < tracking.getLength(); ++nodeText_url) {
            Node trackingNode = tracking.item(nodeText_url);
            String nodeText = trackingNode.getTextContent();
            if (nodeText != null) {
                nodeText = nodeText.trim();
            }

            String offset = null;
            String offset1 = null;
            NamedNodeMap trackingAttributes = trackingNode.getAttributes();
            String nodeText_type;
            if (trackingAttributes.getNamedItem("event") != null) {
                nodeText_type = trackingAttributes.getNamedItem("event").getNodeValue();
                if (nodeText_type != null) {
                    offset = nodeText_type.trim();
                }
            }

            if (trackingAttributes.getNamedItem("offset") != null) {
                nodeText_type = trackingAttributes.getNamedItem("offset").getNodeValue();
                if (nodeText_type != null) {
                    offset1 = nodeText_type.trim();
                }
            }

            ad.addTrackingEvent(offset, offset1, nodeText);
        }

    }

    /**
     * vendorKey and the parameters string are declared outside the loop, so a Verification without
     * its own vendor attribute or VerificationParameters child keeps the value read for the
     * previous element. Only the resource list is created fresh for each element.
     */
    public final void parseVerifications(NodeList videoClick, VastAd mVastAD) {
        int length = videoClick.getLength();
        String vendorKey = null;
        String verificationParametersString = null;

        for (int i = 0; i < length; i++) {
            List<String> javaScriptResources = new ArrayList<>();
            Node adVerificationNode = videoClick.item(i);
            // Only direct children are scanned; deeper elements are not visited.
            NodeList nodeVerificationParams = adVerificationNode.getChildNodes();

            if (adVerificationNode.hasAttributes()) {
                NamedNodeMap adVerificationAttributes = adVerificationNode.getAttributes();

                Node vendorKeyNode = adVerificationAttributes.getNamedItem("vendor");
                if (vendorKeyNode != null) {
                    vendorKey = vendorKeyNode.getNodeValue();

                    if (vendorKey != null) {
                        vendorKey = vendorKey.trim();
                    }

                    String message = "vendorKey : " + vendorKey;
                }
            }

            for (int j = 0; j < nodeVerificationParams.getLength(); j++)
            {
                Node verificationParamsNode = nodeVerificationParams.item(j);
                if(verificationParamsNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if("VerificationParameters".equals(verificationParamsNode.getNodeName())) {
                        // VerificationParameters text is kept untrimmed, unlike the other values.
                        verificationParametersString = verificationParamsNode.getTextContent();
                    }

                }

                // Only elements carry this node name, so text and comment children never match,
                // even though this test sits outside the element-type check.
                if("JavaScriptResource".equals(verificationParamsNode.getNodeName())) {
                    if(verificationParamsNode.hasAttributes()) {

                        NamedNodeMap childAttributes = verificationParamsNode.getAttributes();

                        if(childAttributes.getNamedItem("apiFramework") != null) {
                            // The apiFramework must equal "omid" exactly, case-sensitive and
                            // untrimmed; other JavaScriptResource elements are skipped.
                            if("omid".equals(childAttributes.getNamedItem("apiFramework").getNodeValue()))
                            {
                                String nodeText = verificationParamsNode.getTextContent();
                                if (nodeText != null) {
                                    nodeText = nodeText.trim();
                                }

                                String message = "jsResources : " + nodeText;
                                javaScriptResources.add(nodeText);
                            }
                        }
                    }
                }
            }

            // One ExposureTarget is added per Verification, even when no omid resource was found
            // and the list is empty.
            mVastAD.addMediaFile(new ExposureTarget(vendorKey, verificationParametersString, javaScriptResources));
        }
    }
}
