package talnonex.studios.engine.components;

/**
 * The Size structure serves as a storage unit for two floating point values.
 * These values are used to define a width and height respectively.
 */
public class Size
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public float Width, Height;
	
	// ====================================================================
	// === public void Size(void) ===
	// ====================================================================
	public Size()
	{
		// The no-argument form gives a zero size.
		Width = Height = 0;
	}
	
	// ====================================================================
	// === public void Size(width, height) ===
	// ====================================================================
	public Size(float width, float height)
	{
		Width = width;
		Height = height;
	}
	
	// ====================================================================
	// === public void Size(size) ===
	// ====================================================================
	public Size(Size size)
	{
		Width = size.Width;
		Height = size.Height;
	}
	
	// ====================================================================
	// === public Size Add(Size) ===
	// ====================================================================
	public Size add(Size size)
	{
		// Each operation returns a new Size and leaves both operands unchanged.
		return new Size(Width + size.Width, Height + size.Height);
	}
	
	// ====================================================================
	// === public Size Sub(size) ===
	// ====================================================================
	public Size sub(Size size)
	{
		return new Size(Width - size.Width, Height - size.Height);
	}
	
	// ====================================================================
	// === public Size Multiply(size) ===
	// ====================================================================
	public Size multiply(Size size)
	{
		// Multiplication works per component, for scaling width and height separately.
		return new Size(Width * size.Width, Height * size.Height);
	}
	
	// ====================================================================
	// === public Size Divide(size) ===
	// ====================================================================
	public Size divide(Size size)
	{
		// Float division by a zero component gives Infinity or NaN and does not throw.
		return new Size(Width/size.Width, Height/size.Height);
	}
}
