/*
 * Turns leaf photos into six scale-independent shape features and uses them to train and query an
 * OpenCV multilayer perceptron. Images are loaded from numbered category folders under realPath,
 * shrunk to at most TARGET_SIZE pixels wide and binarised with an adaptive threshold. The contour
 * with the most points then gives a rotated bounding rectangle, convex hull, enclosing circle and
 * inscribed circle, from which the features are taken. trainANN regresses each input image's
 * features onto those of an output image and saves the network as mlp.xml. predictANN runs one
 * image through a network and returns its output scores, highest first.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.ml.ANN_MLP;
import org.opencv.ml.Ml;
import org.opencv.utils.Converters;

public class MyUtils {
	public static String TAG="MY_UTILITY";
	/**
	 * Root of every image folder: inputs and outputs each hold subfolders 1 to CATEGORY_NUM,
	 * features receives the annotated drawings, and mlp.xml is saved here.
	 */
	public static String realPath=Environment.getExternalStorageDirectory().getPath()+"//DCIM//standardleaves//"; 
	public static final String INPUTS_DIR="inputs//";
	public static final String OUTPUTS_DIR="outputs//";
	public static final String FEA_DIR="features//";
	public static final String XML_DIR="";
	/**
	 * Widest image the features are computed on; wider images are scaled down keeping their aspect
	 * ratio, narrower ones are left unchanged.
	 */
	public static final int TARGET_SIZE=200;
	public static final int CATEGORY_NUM= 32;
	public static final int FEATURES_NUM = 6;
	/**
	 * trainANN assumes exactly this many consecutive input images per category when it matches
	 * input rows to output images.
	 */
	public static final int TRAIN_IMG_NUM = 30;
	
	public static Mat binary(Mat imageMat){
		Mat grayMat=new Mat();
		Mat binaryMat=new Mat();
		// Pixels at or below their neighbourhood mean minus C become 255 and all others 0, because
		// the threshold is inverted.
		Imgproc.cvtColor(imageMat, grayMat, Imgproc.COLOR_RGB2GRAY);
		// Gives the largest odd number below the width, as adaptiveThreshold requires: 200 or 201
		// both give 199. Images narrower than 3 pixels give a block size of 1 or less, which
		// OpenCV rejects.
		int blockSize=grayMat.width()/2*2-1;
		// The constant C grows with width: 200 gives 200/24 = 8, so C = 15; widths under 24 give
		// -1.
		Imgproc.adaptiveThreshold(grayMat, binaryMat, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, blockSize,grayMat.width()/24*2-1);		
		return binaryMat;	
	}
	
	/*******
	 * 通过获取图像轮廓，最大点集，外接旋转外接标注轮廓
	 * @param binaryMat
	 * @param imageMat
	 */
	public static Mat markFeatures(Mat binaryMat,Mat imageMat){
		// Draws the same outlines as getFeatures, but straight onto imageMat, and returns that
		// same Mat without computing or saving any features.
		List<MatOfPoint> contours=new ArrayList<MatOfPoint>();
		Mat hierachy=new Mat();
		Scalar contoursColor=new Scalar(255,0,0,255);
		Point rotate_rect_points[]= new Point[4];
		Point circle_center = new Point(0,0);
		Point max_inscribed_center = new Point(0,0);
		
		// minEnclosingCircle writes the radius into index 0 only.
		float circle_radius[] = new float[5];
		
		MatOfInt hullInt=new MatOfInt();

		// RETR_LIST returns every contour with no nesting, and CHAIN_APPROX_NONE keeps every
		// boundary pixel, so a contour's point count tracks its length.
		Imgproc.findContours(binaryMat, contours, hierachy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);
		// If no contour is found, getLeafContour throws IndexOutOfBoundsException, because it
		// reads the first element.
		List <MatOfPoint> leafContourList=getLeafContour(contours);
		Point[] leafContourPoints=leafContourList.get(0).toArray();
		MatOfPoint2f leafContourMOP2f = new MatOfPoint2f(leafContourPoints);
		
		//leafminAreaRect map rotate_rect to leaf_rect
		RotatedRect rotate_rect=Imgproc.minAreaRect(leafContourMOP2f);
		rotate_rect.points(rotate_rect_points);
		
		
		//convexhull
		Imgproc.convexHull(leafContourList.get(0),hullInt);		
		int[]hullIntArray=hullInt.toArray();
		Point[] hullPointArray=new Point[hullIntArray.length];
		for (int i=0;i<hullIntArray.length;i++) {
			// convexHull returned indices into the contour, so they are mapped back to contour
			// points to build a drawable, measurable hull.
			hullPointArray[i]=leafContourPoints[hullIntArray[i]];
		}
		MatOfPoint hullMatOfPoint=new MatOfPoint(hullPointArray);
		
		List<MatOfPoint> hullMatOfPointList=new ArrayList<MatOfPoint>();
		hullMatOfPointList.add(hullMatOfPoint);		
		
		//MinCircle
		Imgproc.minEnclosingCircle(leafContourMOP2f, circle_center, circle_radius);
		
		//MaxInscribCircle
		double max_inscribed_radius=maxInscribedCircle(imageMat,leafContourMOP2f,max_inscribed_center);
		
	
		
		//draw contours on image
		Imgproc.drawContours(imageMat, leafContourList, -1, contoursColor, 2); 
		Imgproc.drawContours(imageMat, hullMatOfPointList, -1, contoursColor, 2);
		Imgproc.circle(imageMat,circle_center,(int) circle_radius[0], contoursColor, 2);
		Imgproc.circle(imageMat,max_inscribed_center,(int)max_inscribed_radius,contoursColor,2);
		// Using (i + 1) % 4 joins corner 3 back to corner 0, closing the rectangle.
		for (int i = 0; i < 4; i++) {
			Imgproc.line(imageMat, rotate_rect_points[i],
					rotate_rect_points[(i + 1) % 4], contoursColor);
		}
		
		
		
		return imageMat;
	}
	
	/**
	 * 图像特征提取
	 * @param imgMat
	 * @param outputName
	 * @return
	 */
	public static double[] getFeatures(Mat imgMat,String outputName){
				
		// Drawing goes on a copy so the image used for measuring is never marked.
		Mat drawMat=new Mat();
		List<MatOfPoint> contours=new ArrayList<MatOfPoint>();
		Mat hierachy=new Mat();
		Scalar contoursColor=new Scalar(255,0,0,255);
		Point rotate_rect_points[]= new Point[4];
		Point circle_center = new Point(0,0);
		float circle_radius[] = new float[5];	
		MatOfInt hullInt=new MatOfInt();
		double[] features=new double[FEATURES_NUM];	
		Point max_inscribed_center = new Point(0, 0);

		//保证图片尺寸不大于TARGET_SIZE
		if(imgMat.width()>TARGET_SIZE){
			// Only the local reference is replaced, so the caller's Mat keeps its size; 400x300
			// becomes 200x150 here.
			imgMat=reSizeMat(imgMat,TARGET_SIZE);
		}	
		
		
		//图像二值化
		Mat binaryMat=binary(imgMat);

		//将imgMat拷贝到drawMat
		imgMat.copyTo(drawMat);
		
		//获取多边形轮廓
		Imgproc.findContours(binaryMat, contours, hierachy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE);
		// The single contour with the most points is taken to be the leaf; every other contour is
		// ignored.
		List <MatOfPoint> leafContourList=getLeafContour(contours);
		Point[] leafContourPoints=leafContourList.get(0).toArray();
		MatOfPoint2f leafContourMOP2f = new MatOfPoint2f(leafContourPoints);
		
		//minAreaRect 得到最小外接矩形，即为最小长宽比。
		RotatedRect rotate_rect=Imgproc.minAreaRect(leafContourMOP2f);
		rotate_rect.points(rotate_rect_points);
		
		//计算图像凸壳
		Imgproc.convexHull(leafContourList.get(0),hullInt);		
		int[]hullIntArray=hullInt.toArray();
		Point[] hullPointArray=new Point[hullIntArray.length];
		for (int i=0;i<hullIntArray.length;i++) {
			// Each hull index points into leafContourPoints, so the hull is built from the
			// contour's own points.
			hullPointArray[i]=leafContourPoints[hullIntArray[i]];
		}
		MatOfPoint hullMatOfPoint=new MatOfPoint(hullPointArray);
		List<MatOfPoint> hullMatOfPointList=new ArrayList<MatOfPoint>();
		hullMatOfPointList.add(hullMatOfPoint);
		
		//minEnclosingCircle最小外接圆
		Imgproc.minEnclosingCircle(leafContourMOP2f, circle_center, circle_radius);
		
		//将轮廓转换成matrix,为了获得轮廓面积，计算凸壳的面积，计算凸壳周长
		Mat leafContour = Converters.vector_Point_to_Mat(leafContourList.get(0).toList());
		Mat leafHull = Converters.vector_Point_to_Mat(hullMatOfPoint.toList());
		MatOfPoint2f hullMatOfPoint2f=new MatOfPoint2f(hullMatOfPoint.toArray());

		//MaxInscribCircle
		double max_inscribed_radius=maxInscribedCircle(binaryMat,leafContourMOP2f,max_inscribed_center);
		
		//draw contours on image
		Imgproc.drawContours(drawMat, leafContourList, -1, contoursColor, 2); 
		Imgproc.drawContours(drawMat, hullMatOfPointList, -1, contoursColor, 2);
		Imgproc.circle(drawMat,circle_center,(int) circle_radius[0], contoursColor, 2);
		Imgproc.circle(drawMat,max_inscribed_center,(int)max_inscribed_radius,contoursColor,2);
		for (int i = 0; i < 4; i++) {
			Imgproc.line(drawMat, rotate_rect_points[i],
					rotate_rect_points[(i + 1) % 4], contoursColor);
		}
		// Each call overwrites the file of the same name, as with the fixed name loadImg used by
		// predictANN.
		Imgcodecs.imwrite(realPath+FEA_DIR+outputName+".jpg", drawMat);
		
		
		
		
		double area = Imgproc.contourArea(leafContour);
		double lencontours;
 		// Passing true measures the perimeter as closed, including the segment from the last point
 		// back to the first.
 		lencontours = Imgproc.arcLength(leafContourMOP2f, true);
		
		// Six shape ratios, all scale independent: rect aspect (long over short side, whichever
		// minAreaRect calls width), area over rect area, area over
		// hull area, perimeter over hull perimeter, circularity 4*pi*A/P^2 (1 for a circle),
		// inscribed over enclosing radius.
		features[0] = Math.max(rotate_rect.size.height, rotate_rect.size.width)
				/ Math.min(rotate_rect.size.height, rotate_rect.size.width);
		features[1] = area / rotate_rect.size.area();
		// Hull area is at least the area of a simple contour, so this ratio is at most 1 and falls
		// the more concave the outline is.
		features[2] = area / Imgproc.contourArea(leafHull);
		features[3] = lencontours / Imgproc.arcLength(hullMatOfPoint2f, true);
		// A square of side s gives 4*pi*s^2/(4s)^2 = pi/4, about 0.785.
		features[4] = 4 * 3.1415926 * area / (lencontours * lencontours);
		// The inscribed radius comes from a 2-pixel grid scan, so it can fall slightly short of
		// the true value.
		features[5] = max_inscribed_radius / circle_radius[0];

		return features;
	}


	
	
	/**********
	 * read images from a directory
	 * @param picFile must be a directory
	 * @return
	 */
	public static List<Mat> loadImages(File picFile)
	{
		List<Mat> loadImgs=new ArrayList<Mat>();
		if(picFile.isDirectory()){
			// File.list gives no ordering guarantee, so the order of images within one category
			// folder is not fixed.
			String[] fileNames=picFile.list();
			for(int i=0;i<fileNames.length;++i)
			{
				// Matching is exact and case-sensitive on .png or .jpg; a name with no dot gives
				// index -1 and is skipped.
				int index=fileNames[i].lastIndexOf(".");
				if(index >= 0 && (fileNames[i].substring(index).equals(".png")
						|| fileNames[i].substring(index).equals(".jpg"))){
					String pathString=picFile.getPath()+"//"+fileNames[i];
					//imread的第二个参数表示彩色还是灰度图像
					Mat tempMat=Imgcodecs.imread(pathString);
					if(tempMat.width()>TARGET_SIZE){
						loadImgs.add(MyUtils.reSizeMat(tempMat,TARGET_SIZE));
					}
					else{
						loadImgs.add(tempMat);
					}
				}
			}
		}
		else{
			// A path that is not a directory yields an empty list rather than an error.
			System.out.println("picFile is not a dirction");
		}
		return loadImgs;
		
	}
	public static List<Mat> loadImages(String filePath){
		File picFile=new File(filePath);
		return loadImages(picFile);
	}
	/*********
	 * ANN classification
	 */
	public static void trainANN() {
		// Folders 1 to CATEGORY_NUM are appended in order, so every category's images follow those
		// of the category before it.
		List<Mat> inputMats=loadImages(realPath+INPUTS_DIR+"1//");
		for(int i=2;i<=CATEGORY_NUM;++i){
			inputMats.addAll(loadImages(realPath+INPUTS_DIR+String.valueOf(i)+"//"));
		}
		
		List<Mat> outputMats=loadImages(realPath+OUTPUTS_DIR+"1//");
		for(int i=2;i<=CATEGORY_NUM;++i){
			outputMats.addAll(loadImages(realPath+OUTPUTS_DIR+String.valueOf(i)+"//"));
		}
		
		//get features
		List<double[]> inputFeatures=new ArrayList<double[]>();
		//保存多个特征值Mat
		List<double[]> outputFeatures=new ArrayList<double[]>();
		
		ANN_MLP bpAnn=ANN_MLP.create();
		// Five layers: FEATURES_NUM inputs, three hidden layers of 3 neurons, and FEATURES_NUM
		// outputs, so the network maps features to features.
		Mat layerSize=new Mat(1, 5, CvType.CV_32SC1);
		layerSize.put(0, 0, new double[]{FEATURES_NUM});
		layerSize.put(0, 1, new double[]{3});
		layerSize.put(0, 2, new double[]{3});
		layerSize.put(0, 3, new double[]{3});
		layerSize.put(0, 4, new double[]{FEATURES_NUM});
		bpAnn.setLayerSizes(layerSize);
		
		
		for(int i=0;i<inputMats.size();++i){
			inputFeatures.add(getFeatures(inputMats.get(i), "input_"+String.valueOf(i)));
		}
		for(int i=0;i<outputMats.size();++i){
			outputFeatures.add(getFeatures(outputMats.get(i), "output_"+String.valueOf(i)));
		}
		
		
		// Both matrices get one row per input image; the output rows are filled from output images
		// and not from a row count of their own.
		Mat inputs=new Mat(inputFeatures.size(), FEATURES_NUM, CvType.CV_32FC1);		
		Mat outputs=new Mat(inputFeatures.size(), FEATURES_NUM, CvType.CV_32FC1);
		
		for(int i=0;i<inputs.rows();++i){
			for(int j=0;j<inputs.cols();++j){
				inputs.put(i, j,inputFeatures.get(i)[j]);
			}
		}
		
		// each category has TRAIN_IMG_NUM inputs sharing one output image
		for(int i=0;i<outputs.rows();++i){
			for(int j=0;j<outputs.cols();++j){
				// Row 65, for example, uses 65 / 30 = 2, the third output image.
				outputs.put(i, j,outputFeatures.get(i/TRAIN_IMG_NUM)[j]);
			}
		}
		
		// ROW_SAMPLE makes each row one training sample.
		bpAnn.train(inputs, Ml.ROW_SAMPLE, outputs);
		// Training must finish before this save; the saved file is what a network loaded for
		// predictANN would read.
		bpAnn.save(realPath+"////"+XML_DIR+"mlp.xml");
		
		
		
	}
	
	public static List<double[]> getStandardFeatures(){
		List<Mat> standardMats=loadImages(realPath+"//"+OUTPUTS_DIR+"1//");
		for(int i=2;i<=CATEGORY_NUM;i++){
			standardMats.addAll(loadImages(realPath+"//"+OUTPUTS_DIR+String.valueOf(i)+"//"));
		}
		
		List<double[]> standFeatures=new ArrayList<double[]>();
		for(int i=0;i<standardMats.size();i++){
			standFeatures.add(getFeatures(standardMats.get(i),"standard_"+String.valueOf(i)));
		}
	
		return standFeatures; 
	}
	
	/***
	 * Predicts the category of loadImg.
	 * @param bpAnn
	 * @param loadImg
	 * @return one map per category (category number to score), sorted by score descending
	 */
	public static List<Map<Integer,Object>> predictANN(ANN_MLP bpAnn, Mat loadImg)
	{
		
		// Predict writes one score per network output, so predictMat gets as many columns as the
		// network has outputs: CATEGORY_NUM for the shipped network, keyed 1..32.
		Mat predictMat=new Mat(1, CATEGORY_NUM,CvType.CV_64FC1);
		// One row holds the six features of the single image being recognised.
		Mat samples=new Mat(1, FEATURES_NUM,CvType.CV_64FC1);
		
		List<Map<Integer,Object>> recognResults=new ArrayList<Map<Integer,Object>>();
		
		// The features are computed at TARGET_SIZE width and also written to features/loadImg.jpg.
		double[] loadImgFea=getFeatures(loadImg, "loadImg");

		for(int col=0;col<loadImgFea.length;col++){
			samples.put(0,col,new double[]{loadImgFea[col]});	
		}	

		//recognize start!!!!!!
		bpAnn.predict(samples, predictMat);
		
		// Each output column becomes its own one-entry map, keyed col + 1 so numbering starts at
		// 1.
		for(int col=0;col<predictMat.cols();col++){
			Map<Integer,Object> tempMap=new HashMap<Integer,Object>();
			tempMap.put(col+1,predictMat.get(0, col)[0]);
			recognResults.add(tempMap);
		}
		
		//sort the recognize results according to values
		Collections.sort(recognResults,new Comparator<Map<Integer,Object>>() {
			@Override
			public int compare(Map<Integer, Object> lhs, Map<Integer, Object> rhs) {
				// Every map holds exactly one entry, so its only value is the score; the cast
				// assumes predict produced doubles, as the CV_64FC1 values read here are.
				Double double1=(Double) lhs.values().toArray()[0];
				Double double2=(Double) rhs.values().toArray()[0];
				// Comparing rhs against lhs sorts descending, so the highest score comes first.
				return double2.compareTo(double1);
			}
			});
	
		return recognResults;	
	}
	
	//筛选最大内含圆
	public static double maxInscribedCircle(Mat image,MatOfPoint2f leafContourMOP2f,Point maxInscribedCenter)
	{ 
		// pointPolygonTest with true returns a signed distance: positive inside, negative outside,
		// zero on the edge.
		double maxR = -1.0; 
		double curR = 0; 
		Point tempPoint = new Point();
		// Only every second row and column is tested, a quarter of the pixels, so the centre
		// always lands on even coordinates.
		for(int y=0; y < image.rows(); y+=2)
		{ 
			for(int x=0; x < image.cols(); x+=2) 
			{
				tempPoint.x=x;
				tempPoint.y=y;
				curR = Imgproc.pointPolygonTest(leafContourMOP2f,tempPoint, true);
				// The strict comparison keeps the first point found among equal distances. If no
				// point lies within 1 pixel of the contour, -1 is returned and the centre is left
				// as passed in.
				if(maxR < curR) 
				{ 
					maxR = curR;					
					maxInscribedCenter.x=x;
					maxInscribedCenter.y=y;					
				} 
			} 
		} 
		
		return maxR;
	}
	
	//filter contours of leaf based on resolution
	private static List <MatOfPoint> getLeafContour(List <MatOfPoint> contoursList){
		// Starting from the first element means an empty list throws here.
		MatOfPoint longestMatOfPoint = contoursList.get(0);
		List <MatOfPoint> leafContourList=new ArrayList<MatOfPoint>();

		for(int i=0;i<contoursList.size();i++){
			// A MatOfPoint is n rows by 1 column, so this product is its point count.
			double longestMatResolution= longestMatOfPoint.size().height*longestMatOfPoint.size().width;
			double tempMatResolution = contoursList.get(i).size().height*contoursList.get(i).size().width;
			// The strict comparison keeps the earliest contour on ties.
			if(longestMatResolution<tempMatResolution){
				longestMatOfPoint = contoursList.get(i);
			}
		}
		leafContourList.add(longestMatOfPoint);
		
		return leafContourList;
		
	}
	
	//resize Mat to targetWidth,targetheight=targetWidth/mat.width*mat.height
	public static Mat reSizeMat(Mat mat,double targetWidth){
		// For a 400x300 image and target 200, scale is 2, giving 200x150.
		double scale = mat.width()/targetWidth;
		Size size=new Size(targetWidth,mat.height()/scale);
		Mat tempDisMat=new Mat(size, CvType.CV_8UC3);
		Imgproc.resize(mat, tempDisMat, size);
		return tempDisMat;
	}
	
	/**
	 * Only shrinks: a 1000x800 bitmap with newWidth 500 scales by 0.5 to 500x400, while a narrower
	 * bitmap is copied at scale 1.
	 */
	public static Bitmap reSizeBitmap(Bitmap bm,int newWidth){
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = 1;
		if(width>newWidth){
			 scaleWidth=((float) newWidth)/width;
		
		}
		
		Matrix matrix = new Matrix();
		// The same factor on both axes keeps the aspect ratio.
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		
		return newbm;
	}
	
}
