/*
 * Checks MyUtils' leaf-recognition steps on synthetic leaves, each a filled dark ellipse drawn on
 * white with OpenCV. The tests cover training, shape features, the binary mask and its inscribed
 * circle, image loading, resizing and prediction. Training reads and writes files under
 * MyUtils.realPath (inputs/n, outputs/n, features, mlp.xml), so that test leaves state on disk.
 * The other tests work in the Robolectric app's cache dir. Prediction uses the network bundled as
 * R.raw.mlp.
 */
package utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.ml.ANN_MLP;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.spark.leafrecognition.R;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    @Before
    public void loadOpenCV() {
        // Runs before each test because every Mat constructor calls into the native OpenCV
        // library.
        OpenCVLoader.initDebug();
    }

    /** A dark green ellipse (a leaf) on white, RGB, centred at (cx, cy). */
    private static Mat leaf(int width, int height, double cx, double cy, double a, double b) {
        // a and b are OpenCV half-axes, so the leaf spans 2a by 2b pixels.
        return leaf(width, height, cx, cy, a, b, 0);
    }

    /** The same leaf turned by angle degrees. */
    private static Mat leaf(int width, int height, double cx, double cy, double a, double b, double angle) {
        // Rows come first, so height is the first argument; all three channels at 255 give a white
        // background.
        Mat image = new Mat(height, width, CvType.CV_8UC3, new Scalar(255, 255, 255));
        // Thickness -1 fills the shape, and the 0 to 360 arc closes it.
        Imgproc.ellipse(image, new Point(cx, cy), new Size(a, b), angle, 0, 360, new Scalar(40, 120, 50), -1);
        return image;
    }

    private static void write(File dir, String name, Mat image) {
        dir.mkdirs();
        // imwrite chooses the format from the extension and returns false on failure, so a bad
        // fixture fails the test here.
        assertTrue(Imgcodecs.imwrite(new File(dir, name).getPath(), image));
    }

    @Test
    public void trainingBuildsA63336NetworkFromTheStandardLeaves() {
        File root = new File(MyUtils.realPath);
        write(new File(root, "inputs/1"), "a.png", leaf(200, 150, 100, 75, 60, 30));
        write(new File(root, "inputs/1"), "b.jpg", leaf(240, 180, 120, 90, 80, 50));
        write(new File(root, "outputs/1"), "standard.png", leaf(200, 150, 100, 75, 70, 35));
        // Training writes feature images into this folder, as checked below.
        new File(root, "features").mkdirs();

        MyUtils.trainANN();

        ANN_MLP network = ANN_MLP.load(new File(root, "mlp.xml").getPath());
        Mat layers = network.getLayerSizes();
        int[] sizes = new int[5];
        for (int i = 0; i < 5; i++) {
            sizes[i] = (int) layers.get(i, 0)[0];
        }
        // Six inputs, one per feature, then three hidden layers of 3 and six outputs.
        assertArrayEquals(new int[]{6, 3, 3, 3, 6}, sizes);
        assertTrue(new File(root, "features/input_1.jpg").length() > 0);
        assertTrue(new File(root, "features/output_0.jpg").length() > 0);

        List<double[]> standard = MyUtils.getStandardFeatures();
        assertEquals(1, standard.size());
        // The stored standard vector must equal features computed afresh from an identical
        // drawing.
        assertArrayEquals(MyUtils.getFeatures(leaf(200, 150, 100, 75, 70, 35), "check"), standard.get(0), 1e-9);
    }

    @Test
    public void shapeFeaturesAreScaleFreeRatios() {
        double[] circle = MyUtils.getFeatures(leaf(200, 150, 100, 75, 40, 40), "circle");
        assertEquals(6, circle.length);
        // For a circle of radius 40: axis ratio 1, and area over bounding square π·40²/80² = π/4.
        assertEquals(1, circle[0], 0.05);
        assertEquals(Math.PI / 4, circle[1], 0.05);
        assertEquals(1, circle[4], 0.15);
        assertEquals(1, circle[5], 0.1);
        double[] ellipse = MyUtils.getFeatures(leaf(200, 150, 100, 75, 60, 20), "ellipse");
        double[] bigger = MyUtils.getFeatures(leaf(400, 300, 200, 150, 120, 40), "bigger");
        // With half-axes 60 and 20 this feature is the short-to-long ratio, 20/60 = 1/3.
        assertEquals(1.0 / 3, ellipse[5], 0.08);
        for (int i = 0; i < 6; i++) {
            // Twice the image and leaf must keep each feature within 5% of its value, so features
            // must not depend on pixel size.
            assertEquals(ellipse[i], bigger[i], 0.05 * Math.abs(ellipse[i]));
        }
        // Turned ±10°, the upright bounding box of a 60x30 leaf is about 59.3 by 31.3, a ratio
        // near 1.89. Feature 0 must still be within 0.1 of 2, so it cannot come from that box.
        for (double angle : new double[]{10, -10}) {
            assertEquals(2, MyUtils.getFeatures(leaf(200, 150, 100, 75, 60, 30, angle), "turned")[0], 0.1);
        }
    }

    @Test
    public void theInscribedCircleOfANonSquareImageLiesInsideTheLeaf() {
        // The image is wide and the leaf sits off centre, so a swap of x and y or of width and
        // height would move the circle outside the leaf.
        Mat binary = MyUtils.binary(leaf(240, 120, 170, 70, 50, 30));
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        // get(0) takes the leaf's outline, the only contour in this drawing.
        Imgproc.findContours(binary, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);
        MatOfPoint2f contour = new MatOfPoint2f(contours.get(0).toArray());
        Point center = new Point();
        // center is filled in as an out-parameter; the radius is the return value.
        double radius = MyUtils.maxInscribedCircle(binary, contour, center);
        assertEquals(170, center.x, 3);
        assertEquals(70, center.y, 3);
        // The largest circle inside a 50x30 half-axis ellipse has the short half-axis, 30, as its
        // radius.
        assertEquals(30, radius, 3);
    }

    @Test
    public void loadImagesTakesOnlyPngAndJpgAndShrinksWideOnes() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
        write(dir, "wide.png", leaf(400, 300, 200, 150, 90, 40));
        write(dir, "small.jpg", leaf(100, 80, 50, 40, 30, 20));
        write(dir, "other.bmp", leaf(100, 80, 50, 40, 30, 20));
        // A one-byte file without an extension, which must be skipped.
        Files.write(new File(dir, "notes").toPath(), new byte[]{1});
        List<Mat> images = MyUtils.loadImages(dir.getPath());
        assertEquals(2, images.size());
        List<Integer> widths = new ArrayList<Integer>();
        for (Mat image : images) {
            widths.add(image.width());
        }
        // The 400-wide image is shrunk to 200; the 100-wide one is kept as it is.
        assertTrue(widths.contains(200) && widths.contains(100));
        // The File overload given a plain file rather than a folder yields nothing.
        assertTrue(MyUtils.loadImages(new File(dir, "notes")).isEmpty());
    }

    @Test
    public void resizingKeepsTheAspectRatio() {
        Mat mat = MyUtils.reSizeMat(new Mat(300, 400, CvType.CV_8UC3), 200);
        assertEquals(200, mat.width());
        // 300 rows by 400 columns scaled to width 200 gives height 300·200/400 = 150.
        assertEquals(150, mat.height());
        Bitmap big = MyUtils.reSizeBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 200);
        assertEquals(200, big.getWidth());
        assertEquals(150, big.getHeight());
        Bitmap small = MyUtils.reSizeBitmap(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888), 200);
        assertEquals(120, small.getWidth());
        // An image narrower than the target is not enlarged.
        assertEquals(90, small.getHeight());
    }

    @Test
    public void predictionScoresEverySpeciesBestFirst() throws Exception {
        File mlp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mlp.xml");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.mlp)) {
            // ANN_MLP.load takes a file path, so the raw resource stream is first copied to a
            // file; REPLACE_EXISTING overwrites a copy left by an earlier run.
            Files.copy(in, mlp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        List<Map<Integer, Object>> results = MyUtils.predictANN(ANN_MLP.load(mlp.getPath()), leaf(200, 150, 100, 75, 60, 30));
        // Each result is a one-entry map from species number to score.
        assertEquals(MyUtils.CATEGORY_NUM, results.size());
        List<Integer> species = new ArrayList<Integer>();
        double previous = Double.MAX_VALUE;
        for (Map<Integer, Object> result : results) {
            assertEquals(1, result.size());
            Map.Entry<Integer, Object> entry = result.entrySet().iterator().next();
            // Scores must not rise down the list, so the best match comes first.
            assertTrue((Double) entry.getValue() <= previous);
            previous = (Double) entry.getValue();
            species.add(entry.getKey());
        }
        for (int n = 1; n <= MyUtils.CATEGORY_NUM; n++) {
            // Together with the size check, each species 1..CATEGORY_NUM appears exactly once.
            assertTrue(species.contains(n));
        }
    }
}
